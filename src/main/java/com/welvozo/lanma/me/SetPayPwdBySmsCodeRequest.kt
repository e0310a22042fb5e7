/*
 * One class serves two different requests. The primary constructor builds an SMS-code pay password
 * reset, and the secondary constructor builds a moments-clear settings update. invoke picks the
 * branch by checking momentsClear, so the secondary path never sends the three empty strings it
 * passes to the primary constructor.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.UserManager
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

/**
 * Resets the pay password with an SMS code, sent under the key "code".
 * Built from momentsClear alone, it instead carries only momentsClear, and both outcomes post to
 * momentsClearLV.
 */
internal class SetPayPwdBySmsCodeRequest(
    private var pwd: String,
    private var payPasswordAgain: String,
    private var smsCode: String,
    private val model: MeViewModel
) : (RetrofitDSL<BaseResult<Any>>) -> Unit {
    /**
     * Non-null only after the secondary constructor has run; its presence alone selects the
     * moments-clear branch in invoke.
     */
    private var momentsClear: String? = null

    constructor(momentsClear: String, viewModel: MeViewModel) : this("", "", "", viewModel) {
        this.momentsClear = momentsClear
    }

    override fun invoke(retrofit: RetrofitDSL<BaseResult<Any>>) {
        momentsClear?.let { momentsClear ->
            val t = retrofit
            val viewModel = model
            // Success and failure go to SetPayPwdSuccess and SetPayPwdFail, built with the same
            // view model. The return that follows skips the pay-password setup below.
            t.setApi(Net.create(LanmaApiService::class.java).updateMomentsClearSettings(momentsClear))
            t.onSuccess(SetPayPwdSuccess(viewModel))
            t.onFail(SetPayPwdFail(viewModel))
            return
        }
        retrofit.setApi(
            Net.create(LanmaApiService::class.java)
                .updatePayPasswordByMobile(
                    mapOf(
                        "payPassword" to pwd,
                        "payPasswordAgain" to payPasswordAgain,
                        "code" to smsCode
                    )
                )
        )
        // As in the other pay-password requests, the local user is flagged and saved before true
        // is posted, and a null local user is skipped.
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
