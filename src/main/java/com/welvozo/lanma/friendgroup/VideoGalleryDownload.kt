/*
 * Saves a video to the system gallery through MediaDownloadUtil and reports a success flag and
 * user message through videoDownloadResultLV.
 */
package com.welvozo.lanma.friendgroup

import android.content.Context
import com.welvozo.common.util.MediaDownloadUtil

/**
 * 下载视频到相册
 */
private suspend fun downloadVideoToGallery(
    context: Context,
    videoUrl: String,
    fileName: String,
    viewModel: FriendGroupViewModel
) {
    try {
        val uri = MediaDownloadUtil.downloadVideoToGallery(context,videoUrl, fileName)
        // A null URI means nothing was saved, and it is reported as a failure.
        if (uri != null) {
            viewModel.videoDownloadResultLV.value = Pair(true, "视频已保存到系统相册")
        } else {
            viewModel.videoDownloadResultLV.value = Pair(false, "视频保存失败")
        }
    } catch (e: Exception) {
        // Any exception is caught here and turned into a failure message that carries its text.
        viewModel.videoDownloadResultLV.value = Pair(false, "视频保存失败: ${e.message}")
    }
}
