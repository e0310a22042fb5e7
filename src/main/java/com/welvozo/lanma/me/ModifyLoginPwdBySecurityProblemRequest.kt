/*
 * Sets up a RetrofitDSL request that resets the login password using three security answers and
 * the mobile number. When invoked, it builds the API call from a map of the six constructor
 * values. It then registers the success and failure handlers, both of which write to the same
 * modifyLoginPwdLV of the shared MeViewModel.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

internal class ModifyLoginPwdBySecurityProblemRequest(
    private val password: String,
    private val rePassword: String,
    private val securityAnswerOne: String,
    private val securityAnswerTwo: String,
    private val securityAnswerThree: String,
    private val mobile: String,
    private val viewModel: MeViewModel
) : (RetrofitDSL<BaseResult<Any>>) -> Unit {
    override fun invoke(retrofit: RetrofitDSL<BaseResult<Any>>) {
        // Map keys are the field names the endpoint receives, and each value is sent exactly as
        // passed in.
        retrofit.api =
            Net.create(LanmaApiService::class.java).resetPasswordBySecurityAnswer(
                mapOf(
                    "password" to password,
                    "rePassword" to rePassword,
                    "securityAnswerOne" to securityAnswerOne,
                    "securityAnswerTwo" to securityAnswerTwo,
                    "securityAnswerThree" to securityAnswerThree,
                    "mobile" to mobile
                )
            )
        retrofit.onSuccess(ModifyLoginPwdBySecurityProblemSuccess(viewModel))
        retrofit.onFail(ModifyLoginPwdBySecurityProblemFailure(viewModel))
    }
}
