/*
 * Success callback that publishes Triple(true, cartId, buyCount) on updateOrderCartCountLV; only
 * the leading flag differs from the failure handler.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult

class UpdateOrderCartCountSuccess(
    private val viewModel: StoreViewModel,
    private val cartId: String?,
    private val buyCount: Int
) : (BaseResult<Any>) -> Unit {
    override fun invoke(p1: BaseResult<Any>) {
        viewModel.updateOrderCartCountLV.value = Triple(true, cartId, buyCount)
    }
}
