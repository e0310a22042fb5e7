/*
 * Submits the user's registration profile and returns the Retrofit response. If an image path is
 * given, the image is uploaded first through FileUploadUtil and its URL is sent as headImage.
 * nickName and password are then posted through finishUserInfo.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.core.FileUploadUtil
import com.welvozo.lanma.utils.LanmaApiService
import retrofit2.Response

/**
 * 用户注册数据提交
 */
suspend fun addRegisterDataUpload(
    imagePath: String?,
    nickName: String,
    password: String
): Response<BaseResult<Any>>? {

    val map = HashMap<String, String>()
    if (imagePath != null) {
        val list = mutableListOf<String>()
        list.add(imagePath)

        // 使用 FileUploadUtil 统一上传
        val uploadResults = FileUploadUtil.uploadFiles(list)

        // If the upload yields no results, the function returns null and finishUserInfo is never
        // called.
        if (uploadResults.isEmpty()) {
            return null
        }

        // A null first result becomes an empty headImage instead of aborting the submission.
        val url = uploadResults[0]?.url ?: ""
        map["headImage"] = url
        map["nickName"] = nickName
        map["password"] = password
        // execute() runs the call synchronously on the calling coroutine's thread.
        return Net.create(LanmaApiService::class.java).finishUserInfo(map).execute()
    } else {
        map["nickName"] = nickName
        map["password"] = password
        return Net.create(LanmaApiService::class.java).finishUserInfo(map).execute()
    }
}
