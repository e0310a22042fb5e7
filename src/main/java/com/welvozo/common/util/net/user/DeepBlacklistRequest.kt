/*
 * Asks the server to deep-blacklist one user and reports on model.deepBlacklistActionLV: true on
 * success, or false on failure after showing the failure message as a short toast.
 */
package com.welvozo.common.util.net.user

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.common.util.net.api.UserApi

/**
 * [UserViewModel.deepBlacklist] 於建立 API/SDK 操作後設置 RetrofitDSL 回調時 lambda 捕獲的語意明確類。
 */
internal class DeepBlacklistRequest(
    private val userId: String,
    private val model: UserViewModel
) : (RetrofitDSL<BaseResult<Any>>) -> Unit {

    override fun invoke(retrofit: RetrofitDSL<BaseResult<Any>>) {
        // Only the server is called here, with the single user id; no IM SDK blacklist step
        // follows.
        retrofit.setApi(Net.create(UserApi::class.java).deepBlacklist(userId))
        retrofit.onSuccess {
            model.deepBlacklistActionLV.value = true
        }

        retrofit.onFail { msg: String, code: Int ->
            ToastUtil.toastShortMessage(msg)
            model.deepBlacklistActionLV.value = false
        }
    }
}
