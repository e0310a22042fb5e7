/*
 * Uploads any attached images first, then builds one parameter map describing a friend's remark
 * details. The map is sent with Retrofit's blocking execute call. The raw response is returned, or
 * null if the upload count does not match.
 */
package com.welvozo.common.util.net.user

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.api.UserApi
import com.welvozo.common.util.net.core.FileUploadUtil

import retrofit2.Response

/**
 * Returns null without sending anything when the image upload count is off. Otherwise it returns
 * the executed response, whether that response succeeded or not.
 */
internal suspend fun uploadAndUpdateFriendRemarkInfo(
    imageUrls: List<String>?,
    addSource: String?,
    describe: String?,
    groupName: List<String>,
    phoneNumber: String?,
    remark: String?,
    userId: String,
    pointUserId: String
): Response<BaseResult<Any>>? {
    // 初始化请求参数
    val params = HashMap<String, Any>()

    // 处理文件上传
    if (false == imageUrls.isNullOrEmpty()) {
        // 如果有图片，先上传图片
        // 上传图片
        val uploadResults = FileUploadUtil.uploadFiles(imageUrls!!)

        // 检查所有文件是否上传成功
        if (uploadResults.size != imageUrls.size) {
            // Only the counts are compared: for example, 3 images with 2 results returns null. A
            // null entry still passes this check and is sent as an empty-string URL.
            return null
        }

        // 提取图片URLs
        val fileUrls = uploadResults.map { it?.url ?: "" }

        // 将上传后的图片URLs添加到请求参数中
        params["files"] = fileUrls
    }

    // 添加其他参数
    if (addSource != null) {
        // Each optional field is left out of the map when null, rather than being sent as null.
        params["addSource"] = addSource
    }

    if (describe != null) {
        params["describe"] = describe
    }

    // groupName is always sent, even when the list is empty.
    params["groupName"] = groupName

    if (phoneNumber != null) {
        params["mobile"] = phoneNumber
    }

    if (remark != null) {
        params["remark"] = remark
    }

    // pointUserId goes under toUserId, while userId goes under userId.
    params["toUserId"] = pointUserId

    params["userId"] = userId

    // 发送请求
    val response = Net.create(UserApi::class.java).updateFriendRemarkInfo(params).execute()

    // 返回响应
    return response
}
