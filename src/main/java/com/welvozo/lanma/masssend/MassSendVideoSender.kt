/*
 * Sends a local video to the selected groups and users. The steps run in a fixed order: derive a
 * cover path, read the duration, write the cover image there, upload video and cover together,
 * then build the message and pass it as JSON to the activity's view model. Blocking work runs on
 * Dispatchers.IO. If the video upload fails, the progress is hidden, a toast is shown and nothing
 * is sent.
 */
package com.welvozo.lanma.masssend

import com.welvozo.common.util.ToastUtil
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import android.media.MediaMetadataRetriever
import app.masssend.bean.MassSendVideoMessage

/**
 * 视频发送处理
 */
internal class MassSendVideoSender(
    private val videoPath: String,
    private val activity: MassSendActivity
) {

    suspend fun send() {
        // For "clip.mp4" the cover path becomes "clip_thumb.jpg" beside it; any extension is
        // replaced.
        val videoThumbPath = File(videoPath)
            .let { File(it.parentFile, it.nameWithoutExtension + "_thumb.jpg") }
            .path

        // Whole seconds; 0 when the file cannot be read.
        val videoDuration = withContext(Dispatchers.IO) { readVideoSeconds(videoPath) }

        // 生成封面图
        withContext(Dispatchers.IO) {
            generateThumbnailFromPath(videoPath, videoThumbPath)
        }

        // 视频 + 封面一并上传
        val uploadList = withContext(Dispatchers.IO) {
            // Index 0 is read as the video and index 1 as the cover.
            uploadPathVideo(videoPath, videoThumbPath)
        }

        // Only the video entry is required; a missing cover still lets the message go out.
        if (uploadList.isNullOrEmpty() || uploadList[0] == null) {
            activity.hideProgress()
            ToastUtil.toastShortMessage("视频上传失败")
            return
        }

        val videoMessage = MassSendVideoMessage().apply {
            videoFormat = "mp4"
            videoSecond = videoDuration
            // Size in bytes of the local file.
            videoSize = File(videoPath).length().toInt()
            videoUrl = uploadList[0]!!.url
            videoUuid = UUID.randomUUID().toString() + "_" + System.currentTimeMillis()

            if (uploadList.size > 1 && uploadList[1] != null) {
                thumbUrl = uploadList[1]!!.url
                thumbSize = File(videoThumbPath).length().toInt()
            }
            // Set even when no cover URL was filled in.
            thumbUuid = UUID.randomUUID().toString() + "_" + System.currentTimeMillis()
        }

        // The element type string tells the receiver how to read the JSON body.
        activity.viewModel.sendMessage(
            activity.selectedGroupIds,
            activity.selectedUserIds,
            "TIMVideoFileElem",
            activity.gson.toJson(videoMessage)
        )
    }

    private fun readVideoSeconds(path: String): Int {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            // Duration metadata is milliseconds as text: "90500" becomes 90 seconds, because
            // integer division drops the remainder. Missing or non-numeric values give 0.
            val ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
            (ms / 1000).toInt()
        } catch (e: Exception) {
            0
        } finally {
            // Runs in finally, so the retriever is released whether reading worked or threw.
            retriever.release()
        }
    }
}
