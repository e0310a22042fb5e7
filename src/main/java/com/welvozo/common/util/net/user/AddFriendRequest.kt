/*
 * Sends a friend request with the target id and add source as a map, then writes the outcome to
 * model.addFriendLV as an AddFriendResult. On success the second value is whether the returned
 * data has addFriendVerify equal to 1, and the data is passed along. A failure with code 700 is
 * written as (true, true) with no data and no toast. Every other failure shows msg and writes
 * (false, false).
 */
package com.welvozo.common.util.net.user

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.bean.UserInfo
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.common.util.net.api.UserApi

/**
 * [UserViewModel.addFriend] 於建立 API/SDK 操作後設置 RetrofitDSL 回調時 lambda 捕獲的語意明確類。
 */
internal class AddFriendRequest(
    private val toUserId: String,
    private val addSource: String,
    private val model: UserViewModel
) : (RetrofitDSL<BaseResult<UserInfo>>) -> Unit {
    override fun invoke(retrofit: RetrofitDSL<BaseResult<UserInfo>>) {
        val params = hashMapOf("toUserId" to toUserId, "addSource" to addSource)
        retrofit.setApi(Net.create(UserApi::class.java).addFriend(params))
        retrofit.hideErrorToast { true }
        retrofit.onSuccess {
            model.addFriendLV.value = UserViewModel.AddFriendResult(true, it.data?.addFriendVerify == 1, it.data)
        }
        retrofit.onFail { msg, code ->
            if (code == 700) {
                model.addFriendLV.value = UserViewModel.AddFriendResult(true, true)
            } else {
                ToastUtil.toastShortMessage(msg)
                model.addFriendLV.value = UserViewModel.AddFriendResult(false, false)
            }
        }
    }
}
