/*
 * Posts true and the order id to confirmRevicerLV when the confirm-receipt call succeeds; the
 * response body itself is not read.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult

internal class ConfirmReciverSuccessHandler(
    private val viewModel: StoreViewModel,
    private val orderId: Long
) :
    (BaseResult<Any>) -> Unit {
    override fun invoke(it: BaseResult<Any>) {
        viewModel.confirmRevicerLV.value = Pair(true, orderId)
    }
}
