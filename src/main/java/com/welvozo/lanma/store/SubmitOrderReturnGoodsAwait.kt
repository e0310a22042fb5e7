/*
 * Builds the return-goods submission body from the given fields. When images are given, it first
 * replaces them with uploaded URLs. It then runs the Retrofit call from a suspend extension on
 * StoreViewModel.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.core.FileUploadUtil
import com.welvozo.lanma.utils.LanmaApiService
import retrofit2.Response

// Uploads the express images first, then submits the return form; null when the uploads did not all succeed.
internal suspend fun StoreViewModel.submitOrderReturnGoodsAwait(
    expressImages: List<String>?,
    id: Long,
    postId: String?,
    companyCode: String?,
    companyName: String?
): Response<BaseResult<Any>>? {
    val data = HashMap<String, Any?>()
    // With a null or empty image list, no upload happens and the expressImages key is left out of
    // the body.
    if (expressImages != null && expressImages.isNotEmpty()) {
        val result = FileUploadUtil.uploadFiles(expressImages)
        // A partial upload counts as failure: three images returning two results gives null, and
        // nothing is submitted.
        if (result == null || result.isEmpty() || result.size != expressImages.size) {
            return null
        }
        // A null upload entry becomes an empty string, so the URL list keeps the same length and
        // order as expressImages.
        data["expressImages"] = result.map { it?.url ?: "" }
    }
    data["id"] = id
    data["postId"] = postId
    data["companyCode"] = companyCode
    data["companyName"] = companyName
    // execute() runs the Retrofit call synchronously on the calling thread and returns the raw
    // Response.
    return Net.create(LanmaApiService::class.java).submitReturnGoods(data as Map<String, Any>).execute()
}
