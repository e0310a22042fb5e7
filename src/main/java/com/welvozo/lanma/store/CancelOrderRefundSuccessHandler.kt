/*
 * Posts true to cancelApplyRefundLV when the cancel-refund call succeeds, ignoring the response
 * body.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult

internal class CancelOrderRefundSuccessHandler(private val viewModel: StoreViewModel) :
    (BaseResult<Any>) -> Unit {
    override fun invoke(it: BaseResult<Any>) {
        viewModel.cancelApplyRefundLV.value = true
    }

}
