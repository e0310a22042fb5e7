/*
 * Sets up a RetrofitDSL request that saves three security questions and their answers. When
 * invoked, it maps each constructor value to a key of the same name and sets the
 * updateSecurityQuestions call. It then attaches handlers that set modifySecurityProblemLV on
 * MeViewModel.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

/**
 * Answers and questions are both ordered One, Three, Two, so callers passing arguments by position
 * must give the third item before the second.
 */
internal class ModifySecurityProblemRequest(
    private val securityAnswerOne: String,
    private val securityAnswerThree: String,
    private val securityAnswerTwo: String,
    private val securityQuestionOne: String,
    private val securityQuestionThree: String,
    private val securityQuestionTwo: String,
    private val viewModel: MeViewModel
) : (RetrofitDSL<BaseResult<Any>>) -> Unit {
    override fun invoke(retrofit: RetrofitDSL<BaseResult<Any>>) {
        retrofit.api =
            Net.create(LanmaApiService::class.java).updateSecurityQuestions(
                mapOf(
                    "securityAnswerOne" to securityAnswerOne,
                    "securityAnswerThree" to securityAnswerThree,
                    "securityAnswerTwo" to securityAnswerTwo,
                    "securityQuestionOne" to securityQuestionOne,
                    "securityQuestionThree" to securityQuestionThree,
                    "securityQuestionTwo" to securityQuestionTwo
                )
            )
        retrofit.onSuccess(ModifySecurityProblemSuccess(viewModel))
        retrofit.onFail(ModifySecurityProblemFailure(viewModel))
    }
}
