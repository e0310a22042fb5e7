package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

/**
 * The API call carries only momentsClear, and both outcomes post to setPayPasswordLV.
 */
internal class SetPayPwdBySmsCodeRequest(private val momentsClear: String, private val viewModel: MeViewModel) : (RetrofitDSL<BaseResult<Any>>) -> Unit {
    override fun invoke(t: RetrofitDSL<BaseResult<Any>>) {
        t.setApi(Net.create(LanmaApiService::class.java).updateMomentsClearSettings(momentsClear))
        t.onSuccess(SetPayPwdSuccess(viewModel))
        t.onFail(SetPayPwdFail(viewModel))
    }
}
