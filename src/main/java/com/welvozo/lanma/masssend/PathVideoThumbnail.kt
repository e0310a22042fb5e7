/*
 * Writes the frame at time 0 of the video at videoPath to thumbPath as a JPEG at quality 80,
 * logging and swallowing any exception instead of throwing it.
 */
package com.welvozo.lanma.masssend

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.util.Log

import java.io.File
import java.io.FileOutputStream

/**
 * Generates a video thumbnail from a file path.
 */
internal suspend fun generateThumbnailFromPath(videoPath: String, thumbPath: String) {
    try {
        val thumbnailUtil = MediaMetadataRetriever()
        thumbnailUtil.setDataSource(videoPath)
        val bitmap: Bitmap? = thumbnailUtil.getFrameAtTime(0)
        // When no frame is decoded, thumbPath is never created, and uploadPathVideo treats that as
        // no thumbnail.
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
