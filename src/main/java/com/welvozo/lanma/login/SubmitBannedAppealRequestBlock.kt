/*
 * Configures one RetrofitDSL request that submits the appeal fields in params through
 * submitBanAppeal, routing the result to handlers that publish a flag and message on
 * submitBannedAppealLV.
 */
package com.welvozo.lanma.login

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

internal class SubmitBannedAppealRequestBlock(
    private val params: Map<String, Any>,
    private val viewModel: LoginViewModel
) : (RetrofitDSL<BaseResult<Any>>) -> Unit {
    override fun invoke(retrofit: RetrofitDSL<BaseResult<Any>>) {
        retrofit.setApi(
            Net
                .create(LanmaApiService::class.java)
                .submitBanAppeal(params)
        )
        retrofit.onSuccess(SubmitBannedAppealSuccessHandler(viewModel))
        retrofit.onFail(SubmitBannedAppealFailHandler(viewModel))
    }
}
