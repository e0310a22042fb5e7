package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

/**
 * Sets up the Alipay bind call with the given code. Success and failure are reported only through
 * bindAliPayLV, as true or false.
 */
class BindAlipayRequest(private val code: String,
                        private val viewModel: MeViewModel) : (RetrofitDSL<BaseResult<Any>>) -> Unit {
    override fun invoke(retrofit: RetrofitDSL<BaseResult<Any>>) {
        retrofit.setApi(Net.create(LanmaApiService::class.java).bindAlipay(code))
        retrofit.onSuccess(BindAlipaySuccessHandler(viewModel))
        retrofit.onFail(BindAlipayFailHandler(viewModel))
    }
}
