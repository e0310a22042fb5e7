package com.welvozo.lanma.masssend

import com.welvozo.common.component.bean.UploadData
import com.welvozo.common.util.net.core.FileUploadUtil

import java.io.File

/**
 * Uploads a camera-recorded video and its thumbnail.
 * @return list with [0]=video, [1]=thumbnail (may be empty or only contain video)
 */
internal suspend fun uploadCameraVideo(videoPath: String, thumbPath: String): List<UploadData?>? {
    val paths = mutableListOf(videoPath)
    // The thumbnail joins only if it was written, so the video always stays first.
    if (File(thumbPath).exists()) paths.add(thumbPath)
    return FileUploadUtil.uploadFiles(paths)
}
