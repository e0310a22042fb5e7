/*
 * Files an order refund. Any given images are uploaded first, and their URLs go into the body
 * along with an optional remark, the order number, the reason id and the refund type. The call is
 * then run with execute(), which blocks until the response arrives. The raw Retrofit response is
 * returned, or null if fewer uploads came back than images were given.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.core.FileUploadUtil
import com.welvozo.lanma.utils.LanmaApiService
import retrofit2.Response

internal suspend fun applyOrderRefundRequest(
    refundImages: List<String>?,
    refundRemark: String?,
    orderNo: String,
    refundReasonId: String,
    refundType: Int
): Response<BaseResult<Any>>? {
    val params = HashMap<String, Any>()

    if (!refundImages.isNullOrEmpty()) {

        val attachments = FileUploadUtil.uploadFiles(refundImages)
        // Abort when not every image could be uploaded
        if (attachments.size != refundImages.size) return null
        val result = arrayListOf<String>()
        attachments.forEach {
            // A null upload result still takes a slot, as an empty URL, so the URL list keeps the
            // length checked above.
            result.add(it?.url ?: "")
        }
        params["refundImages"] = result
    }
    if (!refundRemark.isNullOrEmpty()) {
        params["refundRemark"] = refundRemark
    }
    params["orderNo"] = orderNo
    params["refundReason"] = refundReasonId
    params["refundType"] = refundType

    return Net.create(LanmaApiService::class.java).applyOrderRefund(
        params
    ).execute()
}
