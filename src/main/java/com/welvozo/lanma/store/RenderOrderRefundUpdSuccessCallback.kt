/*
 * Posts refund render data from a successful response to renderOrderRefundUpdLV, a separate field
 * from the one the plain refund request fills.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.RenderOrderRefund

internal class RenderOrderRefundUpdSuccessCallback(
    private val viewModel: StoreViewModel
) : (BaseResult<RenderOrderRefund>) -> Unit {
    override fun invoke(it: BaseResult<RenderOrderRefund>) {
        viewModel.renderOrderRefundUpdLV.value = it.data
    }
}
