/*
 * Uploads a video, along with its thumbnail when one exists, then sends both URLs and the media
 * metadata as a TIMVideoFileElem JSON to the selected groups and users. If the video upload fails,
 * it hides progress and stops.
 */
package com.welvozo.lanma.masssend

import app.masssend.bean.MassSendVideoMessage
import com.luck.picture.lib.entity.LocalMedia
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.net.core.FileUploadUtil
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//视频
internal suspend fun MassSendActivity.sendVideoMessage(media: LocalMedia, videoPath: String) {
    val videoThumbnailPath = media.videoThumbnailPath ?: ""

    val list = withContext(Dispatchers.IO) {
        val paths = mutableListOf(videoPath)
        // The video always goes first, so its result is at index 0 and the thumbnail's, if
        // uploaded, is at index 1.
        if (videoThumbnailPath.isNotEmpty()) {
            paths.add(videoThumbnailPath)
        }
        FileUploadUtil.uploadFiles(paths)
    }
    if (list.isNullOrEmpty() || list[0] == null) {
        hideProgress()
        ToastUtil.toastShortMessage("视频上传失败")
        return
    }

    val message = MassSendVideoMessage()
    message.videoUuid = "${UUID.randomUUID()}_${System.currentTimeMillis()}"
    message.videoFormat = "mp4"
    // Integer division drops the remainder, so 65400 becomes 65.
    message.videoSecond = (media.duration / 1000).toInt()
    message.videoSize = File(videoPath).length().toInt()
    message.videoUrl = list[0]!!.url
    message.thumbWidth = media.width
    message.thumbHeight = media.height

    if (list.size > 1 && list[1] != null) {
        message.thumbUrl = list[1]!!.url
        message.thumbSize = File(videoThumbnailPath).length().toInt()
    }
    message.thumbUuid = "${UUID.randomUUID()}_${System.currentTimeMillis()}"

    viewModel.sendMessage(
        selectedGroupIds, selectedUserIds,
        "TIMVideoFileElem", gson.toJson(message)
    )
}
