package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

/**
 * Binds WeChat with the given code. Both outcomes are published through bindWechatLV as a Boolean.
 */
class BindWechatRequest(private val code: String, private val viewModel: MeViewModel) :
    (RetrofitDSL<BaseResult<Any>>) -> Unit {
    override fun invoke(retrofit: RetrofitDSL<BaseResult<Any>>) {
        retrofit.setApi(Net.create(LanmaApiService::class.java).bindWechat(code))
        retrofit.onSuccess(BindWechatSuccessHandler(viewModel))
        retrofit.onFail(BindWechatFailHandler(viewModel))
    }
}
