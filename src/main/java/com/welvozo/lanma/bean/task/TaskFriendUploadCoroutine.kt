/*
 * Uploads media for a friend-group post, then sends the params to publishMoments. Every image URL
 * is kept with its dimensions in "imageList". Several videos come from "localVideoPaths", falling
 * back to the single "localVideoPath". Each video gets a cover named by its index and registered
 * with the task for cleanup. Any count mismatch, missing URL or exception returns null.
 */
package com.welvozo.lanma.bean.task

import android.graphics.BitmapFactory
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.BobFileUtils
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.core.FileUploadUtil
import com.welvozo.lanma.utils.LanmaApiService
import retrofit2.Response

internal class TaskFriendUploadCoroutine(private val task: Task) {

    /**
     * 执行上传任务
     * @return 上传结果 Response，失败时返回 null
     */
    suspend fun execute(): Response<BaseResult<Any>>? {
        // Exceptions are printed and end in the null return below.
        try {
            // 1. 处理图片上传
            val needUploadFilePaths = task.params["localImagePaths"] as MutableList<String>?
            if(!needUploadFilePaths.isNullOrEmpty()) {
                val imageUrls = FileUploadUtil.uploadFiles(needUploadFilePaths)
                if(imageUrls.size != needUploadFilePaths.size) {
                    // 上传失败
                    return null
                }
                val newImageUrls = mutableListOf<String>()
                // Results are paired with local files by position, so each URL gets the dimensions
                // of the file at the same index.
                imageUrls.forEachIndexed { index, baseImage ->
                    var url = baseImage?.url ?: ""
                    val options = BitmapFactory.Options()
                    options.inJustDecodeBounds = true
                    BitmapFactory.decodeFile(needUploadFilePaths[index], options)
                    val width = options.outWidth
                    val height = options.outHeight
                    url += "?width=${width}&height=${height}"
                    newImageUrls.add(url)
                }
                // For example, two images of 800x600 and 1080x1920 give
                // ["u1?width=800&height=600", "u2?width=1080&height=1920"].
                task.params["imageList"] = newImageUrls
            }

            // 2. 处理视频上传（包括封面生成）
            var videoPaths = task.params["localVideoPaths"] as? MutableList<String>
            // A value that is missing or not a list falls back to the single-path key.
            if (videoPaths == null) {
                videoPaths = mutableListOf()
                val oneVideoPath = task.params["localVideoPath"]?.toString()
                // A missing or empty single path leaves the list empty, so the video step is
                // skipped.
                if (!oneVideoPath.isNullOrEmpty()) videoPaths.add(oneVideoPath)
            }
            
            if(videoPaths.isNotEmpty()) {
                // 生成封面并上传封面
                val videoCoverPaths = mutableListOf<String>()
                videoPaths.forEachIndexed { index, path ->
                    val cPath = task.createTempVideoCoverPath("${task.id}_${index}_cover.png")
                    BobFileUtils.getInstance().createVideoCoverAndSave(path, cPath)
                    videoCoverPaths.add(cPath)
                }
                
                val posterUrls = FileUploadUtil.uploadFiles(videoCoverPaths)
                val videoUrls = FileUploadUtil.uploadFiles(videoPaths)
                
                // Both upload calls must return the same non-zero count.
                if(posterUrls.size != videoUrls.size || videoUrls.size <= 0) {
                    // 上传失败
                    return null
                }
                
                // Null or empty URLs are dropped, so the size check below fails if any video or
                // cover lacks a URL.
                val videoUrlList = videoUrls.mapNotNull { it?.url }.filter { it.isNotEmpty() }
                val videoPosterUrlList = posterUrls.mapNotNull { it?.url }.filter { it.isNotEmpty() }
                
                if(videoUrlList.size != videoPaths.size || videoPosterUrlList.size != videoPaths.size) {
                    return null
                }

                // Lists are stored under the same keys that the business upload fills with single
                // strings.
                task.params["videoUrl"] = videoUrlList
                task.params["videoPoster"] = videoPosterUrlList
            }

            // 3. 调用发布接口
            val response = Net.create(LanmaApiService::class.java).publishMoments(task.params).execute()
            return response
        } catch(e: Exception) {
            // 处理异常
            e.printStackTrace()
        }
        return null
    }
}
