package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

class CreateCoinOrderRequest(private val pkgId: Long,
                             private val type: Int,
                             private val viewModel: MeViewModel
) : (RetrofitDSL<BaseResult<Any>>) -> Unit {

    override fun invoke(retrofit: RetrofitDSL<BaseResult<Any>>) {
        // The map is mutable so the WeChat-only fields can be added below.
        val map = hashMapOf<String, Any>(
            "coinPackageId" to pkgId,
            "paymentType" to type)
        // Only paymentType 0 adds payProvider WECHAT and payScene APP. Other types send just the
        // package id and paymentType.
        if (type == 0){
            map["payProvider"] = "WECHAT"
            map["payScene"] = "APP"
        }
        retrofit.setApi(Net.create(LanmaApiService::class.java).createCoinOrder(map))
        retrofit.onSuccess(CreateCoinOrderSuccessHandler(viewModel, type))
        retrofit.onFail(CreateCoinOrderFailHandler(viewModel, type))
    }
}
