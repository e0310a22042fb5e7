/*
 * Builds the pay request for an existing luck-number order, sends it through payLuckNumberOrder,
 * and routes the result to handlers that update the shared view model.
 */
package com.welvozo.lanma.friendgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.bean.PayInfo
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

internal class LuckNumberPayOrderRequest(
    private val orderNo: String,
    private val paymentType: Int?,
    private val viewModel: FriendGroupViewModel
) : (RetrofitDSL<BaseResult<PayInfo>>) -> Unit {
    
    override fun invoke(netDraw: RetrofitDSL<BaseResult<PayInfo>>) {
        val params = hashMapOf<String, String>("orderNo" to orderNo)
        // Only paymentType 0 adds provider and scene: 0 sends orderNo, payProvider WECHAT and
        // payScene APP, while null or 1 sends orderNo alone.
        if (paymentType != null && paymentType == 0) {
            params["payProvider"] = "WECHAT"
            params["payScene"] = "APP"
        }
        
        netDraw.setApi(Net.create(LanmaApiService::class.java).payLuckNumberOrder(params))
        netDraw.onSuccess(LuckNumberPayOrderSuccess(viewModel))
        netDraw.onFail(LuckNumberPayOrderFailure(viewModel))
    }
}
