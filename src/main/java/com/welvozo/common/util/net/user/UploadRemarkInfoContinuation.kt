/*
 * Uploads any given image files first, then sends their URLs together with the non-empty remark
 * fields as one parameter map to the user remark update call. It waits for that call with
 * execute() inside this suspend function.
 */
package com.welvozo.common.util.net.user

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.bean.UploadData
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.api.UserApi
import com.welvozo.common.util.net.core.FileUploadUtil
import retrofit2.Response

suspend fun UploadRemarkInfoContinuation(files: List<String>?, addSource: String?, describe: String?, groupName: List<String>?, mobile: String?, remark: String?, toUserId: String, userId: String): Response<BaseResult<Any>>? {
    val params: MutableMap<String, Any> = HashMap<String, Any>()
    
    // 第一步：先上传图片（如果有）
    if (!files.isNullOrEmpty()) {
        val uploadResults: List<UploadData?> = FileUploadUtil.uploadFiles(files)
        
        // 上传成功数量与图片数量不一致时不继续
        if (uploadResults.size != files.size) {
            // Returns null without sending the update when the result count differs from
            // files.size. For example, 3 paths that yield 2 results abort here.
            return null
        }
        
        // 第二步：从上传结果中提取URL并设置到参数中
        val fileUrls = uploadResults.map { it?.url ?: "" }
        params["files"] = fileUrls
    }
    
    // 第三步：添加其他参数
    if (!addSource.isNullOrEmpty()) {
        params["addSource"] = addSource
    }
    
    if (!describe.isNullOrEmpty()) {
        params["describe"] = describe
    }
    
    if (!groupName.isNullOrEmpty()) {
        params["groupName"] = groupName
    }
    
    if (!mobile.isNullOrEmpty()) {
        params["mobile"] = mobile
    }
    
    if (!remark.isNullOrEmpty()) {
        params["remark"] = remark
    }

    // targetUserId and userId are always sent, even when empty, while the optional fields above
    // are left out when null or empty.
    params["targetUserId"] = toUserId

    params["userId"] = userId
    
    // 第四步：调用更新接口
    val response = Net.create(UserApi::class.java).updateUserRemarkInfo(params).execute()

    return response
}
