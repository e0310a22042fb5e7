/*
 * Saves the video's frame at time 0 to thumbPath as a JPEG at quality 80. Exceptions are logged
 * and swallowed, so a failure shows only as a missing file.
 */
package com.welvozo.lanma.masssend

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.util.Log

import java.io.File
import java.io.FileOutputStream

/**
 * Generates a video thumbnail from a camera-recorded video file.
 */
internal suspend fun generateThumbnailFromCamera(videoPath: String, thumbPath: String) {
    try {
        val thumbnailUtil = MediaMetadataRetriever()
        thumbnailUtil.setDataSource(videoPath)
        val bitmap: Bitmap? = thumbnailUtil.getFrameAtTime(0)
        // If no frame is decoded, no file is written, and uploadCameraVideo then sends the video
        // alone.
        if (bitmap != null) {
            val fos = FileOutputStream(File(thumbPath))
            fos.use {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it)
            }
        }
        thumbnailUtil.release()
    } catch (e: Exception) {
        Log.e("MassSendActivity", "------------生成缩略图失败", e)
    }
}
