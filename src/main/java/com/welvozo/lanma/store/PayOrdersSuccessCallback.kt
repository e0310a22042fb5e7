/*
 * Posts a successful multi-order payment to payOrderLV as true, the first real order number and
 * the returned pay info.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.bean.PayInfo

internal class PayOrdersSuccessCallback(
    private val viewModel: StoreViewModel,
    private val realOrderNos: List<String>
) : (BaseResult<PayInfo>) -> Unit {
    override fun invoke(it: BaseResult<PayInfo>) {
        viewModel.payOrderLV.value = Triple(true, realOrderNos.first(), it.data)
    }
}
