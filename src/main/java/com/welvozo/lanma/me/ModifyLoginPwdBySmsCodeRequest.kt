/*
 * Sets up a RetrofitDSL request that resets the login password with an SMS code. When invoked, it
 * sets the API call built from password, rePassword, mobile and code. It then attaches the
 * SMS-code success and failure handlers, which both write to modifyLoginPwdLV on the shared
 * MeViewModel.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

internal class ModifyLoginPwdBySmsCodeRequest(
    private val password: String,
    private val rePassword: String,
    private val mobile: String,
    private val code: String,
    private val viewModel: MeViewModel
) : (RetrofitDSL<BaseResult<Any>>) -> Unit {
    override fun invoke(retrofit: RetrofitDSL<BaseResult<Any>>) {
        retrofit.api =
            Net.create(LanmaApiService::class.java).resetPasswordByPhone(
                mapOf(
                    "password" to password,
                    "rePassword" to rePassword,
                    "mobile" to mobile,
                    "code" to code
                )
            )
        retrofit.onSuccess(ModifyLoginPwdBySmsCodeSuccess(viewModel))
        retrofit.onFail(ModifyLoginPwdBySmsCodeFailure(viewModel))
    }
}
