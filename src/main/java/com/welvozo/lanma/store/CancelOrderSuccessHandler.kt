/*
 * Posts true and the order number to cancelOrderLV when the cancel-order call succeeds.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult

internal class CancelOrderSuccessHandler(
    private val viewModel: StoreViewModel,
    private val orderNo: String
) : (BaseResult<Any>) -> Unit {
    override fun invoke(it: BaseResult<Any>) {
        viewModel.cancelOrderLV.value = Pair(true, orderNo)
    }

}
