/*
 * Posts a successful single-item render to renderGoodOrderLV as true, paired with the returned
 * render data.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.RenderGoodOrder

internal class RenderOrderSuccessCallback(
    private val viewModel: StoreViewModel
) : (BaseResult<RenderGoodOrder>) -> Unit {
    override fun invoke(it: BaseResult<RenderGoodOrder>) {
        viewModel.renderGoodOrderLV.value = true to it.data
    }
}
