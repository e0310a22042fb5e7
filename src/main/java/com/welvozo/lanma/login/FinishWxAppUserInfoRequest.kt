/*
 * Configures the request that submits WeChat user info with the given parameters, wiring success
 * and failure handlers that both report through the view model's finish-info result.
 */
package com.welvozo.lanma.login

import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.LoginData
import com.welvozo.lanma.utils.LanmaApiService

internal class FinishWxAppUserInfoRequest(private val requestParams: Map<String, Any>, private val viewModel: LoginViewModel) : (RetrofitDSL<BaseResult<LoginData>>) -> Unit {
    override fun invoke(req: RetrofitDSL<BaseResult<LoginData>>) {
        req.api = Net.create(LanmaApiService::class.java).finishWechatUserInfo(requestParams)
        // Both handlers share this view model, so one result holder carries either outcome.
        req.onSuccess(FinishWxAppUserInfoSuccess(viewModel))
        req.onFail(FinishWxAppUserInfoFail(viewModel))
    }
}
