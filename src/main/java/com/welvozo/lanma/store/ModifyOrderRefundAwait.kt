/*
 * Uploads any refund images first, then synchronously sends the refund update with the image URLs,
 * optional remark, order id, reason and type. It returns null without calling the API if the
 * number of uploaded items differs from the number of paths given; otherwise it returns the
 * Retrofit response from execute().
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.core.FileUploadUtil
import com.welvozo.lanma.utils.LanmaApiService
import retrofit2.Response

internal suspend fun modifyOrderRefundAwait(
    refundImages: List<String>?,
    refundRemark: String?,
    id: Long,
    refundReasonId: String?,
    refundType: Int,
): Response<BaseResult<Any>>? {
    val params = HashMap<String, Any?>()
    if (!refundImages.isNullOrEmpty()) {
        val uploadImages = FileUploadUtil.uploadFiles(refundImages)
        // Give up when not every image was uploaded
        if (uploadImages.size != refundImages.size) {
            return null
        }
        val images = ArrayList<String>()
        // An upload result with no url is added as an empty string, so the list keeps one entry
        // for each returned item.
        uploadImages.forEach { data ->
            val url = data?.url ?: ""
            images.add(url)
        }
        params["refundImages"] = images
    }
    if (!refundRemark.isNullOrEmpty()) {
        params["refundRemark"] = refundRemark
    }
    params["id"] = id
    // refundReason is always put in the map, even when null, while the images and remark keys are
    // left out when empty.
    params["refundReason"] = refundReasonId
    params["refundType"] = refundType
    return Net.create(LanmaApiService::class.java)
        .updateOrderRefund(params as Map<String, Any>).execute()
}
