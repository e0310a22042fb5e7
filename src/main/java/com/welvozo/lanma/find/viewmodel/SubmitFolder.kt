/*
 * Uploads optional image and video files, then creates a folder when folderId is null or modifies
 * it otherwise. The request sends a parameter map built from the uploaded URLs, name, description
 * and location. The folder request uses execute(), which blocks the calling thread until the
 * response arrives. An upload count mismatch or any thrown exception yields a null response. Every
 * return passes the given folderId back unchanged as the second element.
 */
package com.welvozo.lanma.find.viewmodel

import com.tencent.qcloud.tuikit.tuichat.bean.MapLocation
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.core.FileUploadUtil
import com.welvozo.lanma.utils.LanmaApiService
import retrofit2.Response

/**
 * 子线程执行：上传图片、视频后创建或修改文件夹，返回请求结果（失败为 null）和文件夹 id
 */
internal suspend fun submitFolder(
    imagePaths: List<String>?,
    folderId: Long?,
    videoPaths: List<String>?,
    description: String,
    name: String,
    curLocation: MapLocation?
): Pair<Response<out BaseResult<*>>?, Long?> {
    val params = HashMap<String, Any>()
    try {
        if (!imagePaths.isNullOrEmpty()) {
            val imageData = FileUploadUtil.uploadFiles(imagePaths)
            // If the number of results differs from the number of paths, the whole submit aborts
            // before any folder request is sent, so 3 paths with 2 results returns (null,
            // folderId).
            if (imageData.size != imagePaths.size) {
                return Pair(null, folderId)
            }
            val imageUrl = ArrayList<String?>()
            imageData.forEach {
                // Null entries are skipped, so imageUrl can be shorter than imagePaths even after
                // the size check passed.
                if (it != null) {
                    imageUrl.add(it.url)
                }
            }
            params["imageUrl"] = imageUrl
        }


        if (!videoPaths.isNullOrEmpty()) {
            val videoData = FileUploadUtil.uploadFiles(videoPaths)
            // Same count check as for images, applied after the images have already been uploaded.
            if (videoData.size != videoPaths.size) {
                return Pair(null, folderId)
            }
            val videoUrl = ArrayList<String?>()
            videoData.forEach {
                if (it != null) {
                    videoUrl.add(it.url)
                }
            }
            params["videoUrl"] = videoUrl
        }

        folderId?.let {
            //拥有id说明是修改
            params["id"] = it
        }
        params["description"] = description
        params["name"] = name

        if (curLocation != null) {
            params["lat"] = curLocation.latitude
            params["lng"] = curLocation.longitude
            // provinceName, cityName and adName are concatenated only when all three are
            // non-empty; with an empty cityName, for example, the full address string is used
            // instead.
            val uploadAddress = if (!curLocation.provinceName.isNullOrEmpty()
                && !curLocation.cityName.isNullOrEmpty()
                && !curLocation.adName.isNullOrEmpty()
            ) {
                curLocation.provinceName + curLocation.cityName + curLocation.adName
            } else {
                curLocation.address
            }
            params["uploadAddress"] = uploadAddress
            params["uploadAreaAddress"] = curLocation.subAddress
        }

        // A null folderId selects creation; otherwise params already carries id, and the modify
        // endpoint is used.
        val response = if (folderId == null) {
            //创建
            Net.create(LanmaApiService::class.java).createFolder(params).execute()
        } else {
            //修改
            Net.create(LanmaApiService::class.java).modifyFolder(params).execute()
        }

        return Pair(response, folderId)
    } catch (e: Exception) {
        return Pair(null, folderId)
    }
}
