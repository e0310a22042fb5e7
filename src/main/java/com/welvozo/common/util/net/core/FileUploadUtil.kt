/*
 * Uploads local files to OSS one by one and returns an UploadData for each success, while paths
 * starting with http pass through unchanged. generateOssUrl turns each uploaded object key into
 * its public URL.
 */
package com.welvozo.common.util.net.core

import com.blankj.utilcode.util.Utils
import com.welvozo.common.R
import com.welvozo.common.component.bean.UploadData
import com.welvozo.common.util.AliOssManager
import java.io.File
import java.util.UUID

object FileUploadUtil {

    /**
     * The key is appended directly to the oss_public_url string resource, so that text must supply
     * any separator.
     */
    private fun generateOssUrl(objectKey: String): String {
        val url = Utils.getApp().getString(R.string.oss_public_url) + objectKey
        return url
    }

    /**
     * 批量上传多个文件到阿里云OSS
     * @param paths 本地文件路径列表
     * @return 包含etag和imageUrl的UploadData列表，如果某个文件上传失败则跳过
     */
    suspend fun uploadFiles(
        paths: List<String>,
        progressCallback: ((String) -> Unit)? = null
    ): List<UploadData> {
        val results = mutableListOf<UploadData>()
        // Progress counts every entry, so the third of five paths reports 3/5 whether it is
        // uploaded, passed through or later fails.
        paths.forEachIndexed { index, filePath ->
            if (filePath.startsWith("http")) {
                results.add(UploadData(name = "local", url = filePath))
                progressCallback?.invoke("上传进度：${index + 1}/${paths.size}")
            } else {
                progressCallback?.invoke("上传进度：${index + 1}/${paths.size}")
                // A failure drops only that file, so the result can be shorter than paths and its
                // positions may no longer match.
                try {
                    val file = File(filePath)
                    // 使用AliOssManager生成对象键名
                    val objectKey = AliOssManager.getInstance().generateOssObjectKey(file)
                    // 使用分片上传模式上传文件到阿里云OSS
                    val result = AliOssManager.getInstance().multipartUploadSync(objectKey, filePath)
                    // 生成OSS对象的URL
                    val imageUrl = generateOssUrl(objectKey)
                    // 创建UploadData对象，包含实际的ETag和URL
                    results.add(
                        UploadData(
                            name = result.eTag ?: UUID.randomUUID().toString(), // 使用实际的ETag，如果为空则生成UUID
                            url = imageUrl
                        )
                    )
                } catch (e: Exception) {
                    // 上传失败，跳过该文件
                    e.printStackTrace()
                }
            }
        }
        return results
    }

}
