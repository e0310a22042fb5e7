/*
 * Saves an image to the system gallery through MediaDownloadUtil and posts a success flag and
 * message to the shared download-result LiveData.
 */
package com.welvozo.lanma.friendgroup

import android.content.Context
import com.welvozo.common.util.MediaDownloadUtil

/**
 * 下载图片到相册
 */
private suspend fun downloadImageToGallery(
    context: Context,
    imageUrl: String,
    fileName: String,
    viewModel: FriendGroupViewModel
) {
    try {
        val uri = MediaDownloadUtil.downloadImageToGallery(context,imageUrl, fileName)
        // A null URI counts as failure even without an exception.
        if (uri != null) {
            viewModel.videoDownloadResultLV.value = Pair(true, "图片已保存到系统相册")
        } else {
            viewModel.videoDownloadResultLV.value = Pair(false, "图片保存失败")
        }
    } catch (e: Exception) {
        // The exception message is appended so the observer can show the cause.
        viewModel.videoDownloadResultLV.value = Pair(false, "图片保存失败: ${e.message}")
    }
}
