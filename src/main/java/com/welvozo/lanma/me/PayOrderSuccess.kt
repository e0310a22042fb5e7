/*
 * Posts (true, orderNo, response data) to payOrderLV, pairing the returned PayInfo with its order.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.bean.PayInfo

class PayOrderSuccess(private val viewModel: MeViewModel,private val orderNo: String):(BaseResult<PayInfo>)->Unit  {

    override operator fun invoke(it: BaseResult<PayInfo>) {

        viewModel.payOrderLV.value = Triple(true,orderNo,it.data)
    }
}
