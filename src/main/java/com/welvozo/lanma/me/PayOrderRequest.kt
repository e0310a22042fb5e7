/*
 * Wires a coin-order payment into a RetrofitDSL. params go to payCoinOrder unchanged, and both
 * callbacks carry orderNo so payOrderLV observers can match each Triple to its order.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.bean.PayInfo
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

class PayOrderRequest(private val params: HashMap<String, Any>,private val viewModel: MeViewModel,private val orderNo: String):(RetrofitDSL<BaseResult<PayInfo>>)->Unit  {

    override operator fun invoke(retrofit: RetrofitDSL<BaseResult<PayInfo>>) {

        retrofit.setApi(Net.create(LanmaApiService::class.java).payCoinOrder(params))
        retrofit.onSuccess(PayOrderSuccess(viewModel,orderNo))
        retrofit.onFail(PayOrderFail(viewModel,orderNo))
    }
}
