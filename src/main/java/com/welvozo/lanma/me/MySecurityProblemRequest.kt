/*
 * Sets up a security-questions call on a RetrofitDSL and routes its result to
 * mySecurityAllDataBenLV through MySecurityProblemSuccess or MySecurityProblemFail.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.SecurityAllDataBen
import com.welvozo.lanma.utils.LanmaApiService

internal class MySecurityProblemRequest(
    private val phone: String?,
    private val model: MeViewModel
) : (RetrofitDSL<BaseResult<SecurityAllDataBen>>) -> Unit {
    override fun invoke(retrofit: RetrofitDSL<BaseResult<SecurityAllDataBen>>) {
        val api = Net.create(LanmaApiService::class.java)
        // A null or empty phone selects getSecurityQuestions, which takes no argument, and any
        // other phone goes to getSecurityQuestionsByMobile.
        retrofit.setApi(if (phone.isNullOrEmpty()) api.getSecurityQuestions() else api.getSecurityQuestionsByMobile(phone))
        retrofit.onSuccess(MySecurityProblemSuccess(model))
        retrofit.onFail(MySecurityProblemFail(model))
    }
}
