/*
 * When a cart-order payment request succeeds, posts true, the pay order number and the returned
 * PayInfo to payOrderCartOrderLV, which is separate from payOrderLV.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.bean.PayInfo

internal class PayOrderCartOrderSuccessHandler(
    private val viewModel: StoreViewModel,
    private val payOrderNo: String,
) : (BaseResult<PayInfo>) -> Unit {
    override fun invoke(it: BaseResult<PayInfo>) {
        viewModel.payOrderCartOrderLV.value =
            Triple(true, payOrderNo, it.data)
    }
}
