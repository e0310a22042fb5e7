/*
 * Uploads local media for a business-group post, then sends the task's params to publishPosting.
 * The image step uploads every listed file but stores only the first URL, with its pixel size
 * appended. The video step creates one cover at the default path that Task.removeTempFile deletes,
 * uploads the cover and then the video, and stores both URLs. A count mismatch or an exception
 * yields null, which Task treats as failure.
 */
package com.welvozo.lanma.bean.task

import android.graphics.BitmapFactory
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.BobFileUtils
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.core.FileUploadUtil
import com.welvozo.lanma.DemoApplication
import com.welvozo.lanma.utils.LanmaApiService
import retrofit2.Response

/**
 * 业务上传协程类
 */
internal class TaskBusinessUploadCoroutine(private val task: Task){

    /**
     * 执行上传任务
     * @return 上传结果 Response，失败时返回 null
     */
    suspend fun execute(): Response<BaseResult<Any>>? {
        // Exceptions are printed and fall through to the null return at the end.
        try {
            // 1. 处理图片上传
            val needUploadFilePaths = task.params["localImagePaths"] as MutableList<String>?
            if(!needUploadFilePaths.isNullOrEmpty()) {
                // The number of results must equal the number of inputs. Any mismatch aborts
                // before publishing.
                val imageUrls = FileUploadUtil.uploadFiles(needUploadFilePaths)
                if(imageUrls.size != needUploadFilePaths.size) {
                    // 上传失败
                    return null
                }
                // Only the first image is published. For example, a 1080x1920 first image gives
                // "url?width=1080&height=1920".
                var url = imageUrls[0]?.url ?: ""
                val options = BitmapFactory.Options()
                // Only the header is decoded, so no pixels are allocated. If decoding fails,
                // outWidth and outHeight are -1.
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(needUploadFilePaths[0], options)
                val width = options.outWidth
                val height = options.outHeight
                url += "?width=${width}&height=${height}"
                task.params["imageUrl"] = url
            }

            // 2. 处理视频上传（包括封面生成）
            val localVideoPath = task.params["localVideoPath"]?.toString()
            if(!localVideoPath.isNullOrEmpty()) {
                // This is the name Task.removeTempFile always deletes, so the cover needs no
                // registration through createTempVideoCoverPath.
                val videoCoverPath = BobFileUtils.getInstance().getPicturePath(DemoApplication.instance(), "${task.id}_cover.png")
                BobFileUtils.getInstance().createVideoCoverAndSave(localVideoPath, videoCoverPath)
                
                // 依次上传封面和视频
                val posterUrls = FileUploadUtil.uploadFiles(mutableListOf(videoCoverPath))
                // The cover and the video are uploaded in two separate calls, cover first.
                val videoUrls = FileUploadUtil.uploadFiles(mutableListOf(localVideoPath))
                
                // Both uploads must return the same count, and at least one result. For example,
                // one cover with zero videos fails.
                if(posterUrls.size != videoUrls.size || videoUrls.size <= 0) {
                    // 上传失败
                    return null
                }
                
                // A null URL becomes an empty string instead of a failure.
                val videoUrl = videoUrls[0]?.url ?: ""
                task.params["videoUrl"] = videoUrl
                val videoPosterUrl = posterUrls[0]?.url ?: ""
                task.params["videoPoster"] = videoPosterUrl
            }

            // 3. 调用发布接口
            val response = Net.create(LanmaApiService::class.java).publishPosting(task.params).execute()
            return response
        } catch(e: Exception) {
            // 处理异常
            e.printStackTrace()
        }
        return null
    }

}
