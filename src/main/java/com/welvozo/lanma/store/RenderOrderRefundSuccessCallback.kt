/*
 * Posts the refund render data from a successful response to renderOrderRefundLV, the same field
 * the failure handler sets to null.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.RenderOrderRefund

internal class RenderOrderRefundSuccessCallback(
    private val viewModel: StoreViewModel
) : (BaseResult<RenderOrderRefund>) -> Unit {
    override fun invoke(it: BaseResult<RenderOrderRefund>) {
        viewModel.renderOrderRefundLV.value = it.data
    }
}
