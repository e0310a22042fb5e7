/*
 * Runs automatic supplier onboarding. It uploads the given pictures, then posts their URLs
 * together with the phone number and SMS code to autoApplySupplier. The Retrofit response is
 * returned synchronously.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.core.FileUploadUtil
import com.welvozo.lanma.bean.SupplierAutoApplyResult
import com.welvozo.lanma.utils.LanmaApiService
import retrofit2.Response

/**
 * 自动入驻：上传三图 + 手机号/验证码请求
 */
suspend fun applyRegisterSupplierAutoResult(
    picPaths: List<String>,
    phone: String,
    smsCode: String
): Response<BaseResult<SupplierAutoApplyResult>>? {
    val uploadResults = FileUploadUtil.uploadFiles(picPaths.toMutableList())
    // Returns null if the upload returns a different number of results than paths. A null entry
    // still counts toward the total and becomes an empty URL.
    if (uploadResults.size != picPaths.size) {
        return null
    }
    val urls = uploadResults.map { it?.url ?: "" }
    // picPaths must hold at least three entries, in the order ID front, ID back, license. Any
    // further entries are uploaded but not sent.
    val map = mutableMapOf<String, Any>(
        "mobile" to phone,
        "smsCode" to smsCode,
        "idImageFront" to urls[0],
        "idImageBack" to urls[1],
        "license" to urls[2]
    )
    return Net.create(LanmaApiService::class.java).autoApplySupplier(map).execute()
}
