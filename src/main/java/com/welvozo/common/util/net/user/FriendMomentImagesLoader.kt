/*
 * Loads a user's friend moment images. The blocking execute() runs on Dispatchers.IO, and the
 * results are assigned back on the caller's context. friendMomentImagesLV gets the body data only
 * for an HTTP success whose code is NetCode.ERROR_CODE_OK. Every other outcome, including a thrown
 * exception, sets it to null.
 */
package com.welvozo.common.util.net.user

import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.NetCode
import com.welvozo.common.util.net.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 查询好友动态图片 - suspend 版本
 *
 * @param userId 用户ID
 * @param viewModel 用于保存结果的 UserViewModel
 */
suspend fun loadFriendMomentImages(userId: String, viewModel: UserViewModel) {
    try {
        val result = Net.create(UserApi::class.java).getFriendMomentImages(mapOf("userId" to userId))
        val response = withContext(Dispatchers.IO) { result.execute() }
        if (response.isSuccessful) {
            val body = response.body()
            // A null body gives a null code here, so it falls to the null branch.
            if (body?.code == NetCode.ERROR_CODE_OK) {
                viewModel.friendMomentImagesLV.value = body.data
            } else {
                viewModel.friendMomentImagesLV.value = null
            }
        } else {
            // reads (and thereby closes) the error body
            response.errorBody()?.string()
            viewModel.friendMomentImagesLV.value = null
        }
    } catch (e: Exception) {
        viewModel.friendMomentImagesLV.value = null
    }
}
