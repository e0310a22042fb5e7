/*
 * Submits three security answers for checking and reports the outcome as true or false on
 * validateSecurityProblemLV. The phone number decides both the request body and the endpoint. A
 * non-empty phone is added under mobile and sent to checkSecurityAnswerByPhone; otherwise
 * checkSecurityAnswer receives the three answers alone.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

class ValidateSecurityProblemRequest(
    private val answer1: String,
    private val answer2: String,
    private val answer3: String,
    private val phone: String?,
    private val viewModel:MeViewModel
) : (RetrofitDSL<BaseResult<Any>>) -> Unit {
    override fun invoke(retrofitDSL: RetrofitDSL<BaseResult<Any>>) {
        val services = Net.create(LanmaApiService::class.java)

        val params = hashMapOf(
            "securityAnswerOne" to answer1,
            "securityAnswerTwo" to answer2,
            "securityAnswerThree" to answer3
        )
        // A null phone and an empty phone are treated alike here, as in the isNullOrEmpty check
        // below. So mobile is in the map exactly when the by-phone endpoint is chosen.
        phone?.takeIf { it.isNotEmpty() }?.apply { params["mobile"] = this }
        // The endpoint depends on whether a phone number was given
        retrofitDSL.setApi(
            if (phone.isNullOrEmpty()) {
                services.checkSecurityAnswer(params)
            } else {
                services.checkSecurityAnswerByPhone(params)
            }
        )
        retrofitDSL.onSuccess(ValidateSecurityProblemSuccess(viewModel))
        retrofitDSL.onFail(ValidateSecurityProblemFail(viewModel))
    }

}
