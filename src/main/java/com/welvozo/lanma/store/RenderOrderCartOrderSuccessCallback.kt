/*
 * Posts a successful cart-order render to renderOrderCartOrderLV as true, the cart IDs that were
 * requested and the returned list of render entries.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.OrderCartOrderRenderVo

internal class RenderOrderCartOrderSuccessCallback(
    private val viewModel: StoreViewModel,
    private val cartIds: List<String>
) : (BaseResult<MutableList<OrderCartOrderRenderVo>>) -> Unit {
    override fun invoke(it: BaseResult<MutableList<OrderCartOrderRenderVo>>) {
        viewModel.renderOrderCartOrderLV.value = Triple(true, cartIds, it.data)
    }
}
