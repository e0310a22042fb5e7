/*
 * Sets up a RetrofitDSL call that changes the pay password by sending the old password and the new
 * one twice. On success it marks the locally stored user as having a pay password, saves that
 * user, and posts true to setPayPasswordLV. On failure it posts false and does not use the message
 * or code.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.UserManager
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

internal class SetPayPasswordByOldRequest(
    private var oldPwd: String,
    private var newPwd: String,
    private var payPasswordAgain: String,
    private val model: MeViewModel
) : (RetrofitDSL<BaseResult<Any>>) -> Unit {
    override fun invoke(retrofit: RetrofitDSL<BaseResult<Any>>) {
        retrofit.setApi(
            Net.create(LanmaApiService::class.java)
                .updatePayPasswordByOld(
                    mapOf(
                        "oldPayPassword" to oldPwd,
                        "payPassword" to newPwd,
                        "payPasswordAgain" to payPasswordAgain
                    )
                )
        )
        // The local user is updated only if UserManager holds one, but true is posted even when it
        // is null.
        retrofit.onSuccess {
            val userInfo = UserManager.localUser
            userInfo?.let {
                it.hasPayPassword = true
                UserManager.saveUserInfo(it)
            }
            model.setPayPasswordLV.value = true
        }
        retrofit.onFail {
            msg, code ->
            model.setPayPasswordLV.value = false
        }
    }
}
