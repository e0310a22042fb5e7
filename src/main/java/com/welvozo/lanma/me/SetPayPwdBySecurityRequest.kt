/*
 * Sets up a RetrofitDSL call that resets the pay password after three security questions are
 * answered, sending the new password, its confirmation and answers one to three in one map.
 * Outcomes are handled as in the other pay-password requests: success flags and saves the local
 * user and posts true to setPayPasswordLV, and failure posts false.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.UserManager
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

internal class SetPayPwdBySecurityRequest(
    private var pwd: String,
    private var payPasswordAgain: String,
    private var answer1: String,
    private var answer2: String,
    private var answer3: String,
    private val model: MeViewModel
) : (RetrofitDSL<BaseResult<Any>>) -> Unit {
    override fun invoke(retrofit: RetrofitDSL<BaseResult<Any>>) {
        retrofit.setApi(
            Net.create(LanmaApiService::class.java)
                .updatePayPasswordBySecurityAnswer(
                    mapOf(
                        "payPassword" to pwd,
                        "payPasswordAgain" to payPasswordAgain,
                        "securityAnswerOne" to answer1,
                        "securityAnswerTwo" to answer2,
                        "securityAnswerThree" to answer3
                    )
                )
        )
        // The save runs before the LiveData update, so anything that reacts to true already finds
        // hasPayPassword set in UserManager.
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
