/*
 * Uploads the supplier application pictures and submits the application form. The resulting URLs
 * and the shop and owner fields go to applySupplierRegister for a new application. When isEditing
 * is true they go to updateSupplierInfo instead. The request is executed synchronously.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.core.FileUploadUtil
import com.welvozo.lanma.utils.LanmaApiService
import retrofit2.Response

/**
 * 申请供应商，图片上传
 *
 * @param isEditing true为重新编辑申请（修改供应商信息）
 */
suspend fun applyRegisterSupplierUpload(
    picPath: List<String>,
    address: String,
    fanwei: String,
    ownerName: String,
    idcard: String,
    phone: String,
    storeName: String,
    prefix: String, smsCode: String,
    isEditing: Boolean
): Response<BaseResult<Any>>? {

    // 使用 FileUploadUtil 统一上传
    val uploadResults = FileUploadUtil.uploadFiles(picPath)

    // 确保所有文件都上传成功
    if (uploadResults.size != picPath.size) {
        // A mismatch between the number of upload results and paths aborts with null before any
        // request is made.
        return null
    }

    // 提取URL列表，索引0=身份证正面，1=身份证反面，2=营业执照
    val urls = uploadResults.map { it?.url ?: "" }

    // The map is mutable so that smsCode can be added afterwards. fanwei is sent as businessScope
    // and ownerName as directorName.
    val map = mutableMapOf(
        "address" to address,
        "businessScope" to fanwei,
        "directorName" to ownerName,
        "idCard" to idcard,
        "idImageBack" to urls[1],
        "idImageFront" to urls[0],
        "license" to urls[2],
        "mobile" to phone,
        "shopName" to storeName,
        "prefix" to prefix
    )
    // An empty smsCode is left out of the body entirely rather than sent blank.
    if (smsCode.isNotEmpty()) {
        map["smsCode"] = smsCode
    }
    val api = Net.create(LanmaApiService::class.java)
    return (if (isEditing) {
        api.updateSupplierInfo(map)
    } else {
        api.applySupplierRegister(map)
    }).execute()
}
