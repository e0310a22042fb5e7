/*
 * Sets up a RetrofitDSL call that creates a first pay password from the entry and its
 * confirmation, sent as payPassword and payPasswordAgain.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.UserManager
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

internal class SetPayPasswordRequest(
    private var payPassword: String,
    private var payPasswordAgain: String,
    private val model: MeViewModel
) : (RetrofitDSL<BaseResult<Any>>) -> Unit {
    override fun invoke(retrofit: RetrofitDSL<BaseResult<Any>>) {
        retrofit.setApi(
            Net.create(LanmaApiService::class.java)
                .setPayPassword(
                    mapOf(
                        "payPassword" to payPassword,
                        "payPasswordAgain" to payPasswordAgain
                    )
                )
        )
        // The cached user gets hasPayPassword and is saved before setPayPasswordLV reports true,
        // so an observer that reacts to true reads the updated user.
        retrofit.onSuccess {
            val userInfo = UserManager.localUser
            userInfo?.let {
                it.hasPayPassword = true
                UserManager.saveUserInfo(it)
            }
            model.setPayPasswordLV.value = true
        }
        // Any failure posts false, whatever the message or code.
        retrofit.onFail {
                msg, code ->
            model.setPayPasswordLV.value = false
        }
    }
}
