/*
 * Builds and sends a mass video message from a recorded file. On the IO dispatcher, the thumbnail
 * is written first and then the video and thumbnail are uploaded. The resulting URLs and file
 * sizes go into a MassSendVideoMessage, whose JSON viewModel.sendMessage sends to the selected
 * groups and users. The order matters because the upload adds the thumbnail only if its file
 * already exists.
 */
package com.welvozo.lanma.masssend

import com.welvozo.common.util.ToastUtil

import java.io.File
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import app.masssend.bean.MassSendVideoMessage

/**
 * Process a camera-recorded video: generate thumbnail, upload, send message.
 */
internal suspend fun MassSendActivity.confirmAndSendVideoFromCamera(videoPath: String, duration: Int) {
    // For /x/clip.mp4 this gives /x/clip_thumb.jpg.
    val thumbPath = videoPath.replace(".mp4", "_thumb.jpg").replace(".MP4", "_thumb.jpg")
    withContext(Dispatchers.IO) { generateThumbnailFromCamera(videoPath, thumbPath) }

    val uploadResult = withContext(Dispatchers.IO) {
        uploadCameraVideo(videoPath, thumbPath)
    }
    if (!uploadResult.isNullOrEmpty() && uploadResult[0] != null) {
        val videoFile = File(videoPath)
        val videoMsg = MassSendVideoMessage()
        videoMsg.videoFormat = "mp4"
        videoMsg.videoSecond = duration
        videoMsg.videoSize = videoFile.length().toInt()
        videoMsg.videoUuid = UUID.randomUUID().toString() + "_" + System.currentTimeMillis()
        videoMsg.videoUrl = uploadResult[0]!!.url
        if (uploadResult.size > 1 && uploadResult[1] != null) {
            videoMsg.thumbUrl = uploadResult[1]!!.url
            videoMsg.thumbSize = File(thumbPath).length().toInt()
        }
        // A thumbUuid is assigned even when no thumbnail URL was set.
        val thumbUuid = UUID.randomUUID().toString() + "_" + System.currentTimeMillis()
        videoMsg.thumbUuid = thumbUuid
        viewModel.sendMessage(selectedGroupIds, selectedUserIds, "TIMVideoFileElem", gson.toJson(videoMsg))
    } else {
        hideProgress()
        ToastUtil.toastShortMessage("视频上传失败")
    }
}
