package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

class CreateCustomCoinOrderRequest(private val coinCount: Long,
                                   private val type: Int,
                                   private val viewModel: MeViewModel
) : (RetrofitDSL<BaseResult<Any>>) -> Unit {

    override fun invoke(retrofit: RetrofitDSL<BaseResult<Any>>) {
        // Works like a package order, but sends a free coinCount instead of coinPackageId.
        val map = hashMapOf<String, Any>(
            "coinCount" to coinCount,
            "paymentType" to type)
        // For type 0, WeChat APP fields are added. Any other type sends only coinCount and
        // paymentType.
        if (type == 0){
            map["payProvider"] = "WECHAT"
            map["payScene"] = "APP"
        }
        retrofit.setApi(Net.create(LanmaApiService::class.java).createCustomCoinOrder(map))
        retrofit.onSuccess(CreateCustomCoinOrderSuccessHandler(viewModel, type))
        retrofit.onFail(CreateCustomCoinOrderFailHandler(viewModel, type))
    }
}
