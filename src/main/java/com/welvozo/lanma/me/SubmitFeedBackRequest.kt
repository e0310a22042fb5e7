/*
 * Uploads any given images, then sends their URLs under "images" and the text under "details" as
 * feedback through a synchronous execute() call. It returns the response, or null when uploading
 * or sending throws.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.core.FileUploadUtil
import com.welvozo.lanma.utils.LanmaApiService
import retrofit2.Response

suspend fun submitFeedBackRequest(
    imagePaths: List<String>?, content: String
): Response<BaseResult<Any>>? {
    val param: MutableMap<String, Any> = HashMap()
    try {
        val fileIds: MutableList<String> = mutableListOf()
        imagePaths?.also {
            if (it.isNotEmpty()) {
                val uploadResults = FileUploadUtil.uploadFiles(it)
                // Any result count other than the path count aborts with null, so a partial image
                // list is never sent.
                if (uploadResults.size != it.size) {
                    return null
                }
                // A null upload result is sent as an empty string.
                uploadResults.forEach { data -> fileIds.add(data?.url ?: "") }
                param["images"] = fileIds
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }

    try {
        param["details"] = content
        val response = Net.create(LanmaApiService::class.java)
            .submitFeedback(param)
            .execute()
        return response
    } catch (e: Exception) {
        e.printStackTrace()
    }

    return null
}
