package com.welvozo.lanma.masssend

import com.welvozo.common.component.bean.UploadData
import com.welvozo.common.util.net.core.FileUploadUtil

import java.io.File

/**
 * Uploads a video file and its thumbnail.
 * @return list with [0]=video, [1]=thumbnail (may be empty)
 */
internal suspend fun uploadPathVideo(videoPath: String, thumbPath: String): List<UploadData?>? {
    val paths = mutableListOf(videoPath)
    // Add the thumbnail only when it exists, so index 0 is always the video.
    if (File(thumbPath).exists()) paths.add(thumbPath)
    return FileUploadUtil.uploadFiles(paths)
}
