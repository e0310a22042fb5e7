/*
 * Sets up the goods-order payment request from a prepared params map and attaches handlers that
 * both report to payOrderLV. The map is passed as it is. orderNo is held separately only to tag
 * the result for observers.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.bean.PayInfo
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

internal class PayOrderRequestBlock(
    private val params: HashMap<String, Any>,
    private val viewModel: StoreViewModel,
    private val orderNo: String,
) : (RetrofitDSL<BaseResult<PayInfo>>) -> Unit {
    override fun invoke(rd: RetrofitDSL<BaseResult<PayInfo>>) {
        rd.api =
            Net.create(LanmaApiService::class.java).payGoodsOrder(params)
        rd.onSuccess(
            PayOrderSuccessHandler(
                viewModel = viewModel,
                orderNo = orderNo
            )
        )
        rd.onFail(
            PayOrderFailHandler(
                viewModel = viewModel,
                orderNo = orderNo
            )
        )
    }
}
