/*
 * When the cart list fetch succeeds, posts true with the response's mutable list of cart groups to
 * orderCartListLV. The list is handed over as received, without copying.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.OrderCartGroupVo

internal class OrderCartListSuccess(
    private val viewModel: StoreViewModel
) : Function1<BaseResult<MutableList<OrderCartGroupVo>>, Unit> {

    override fun invoke(it: BaseResult<MutableList<OrderCartGroupVo>>) {
        viewModel.orderCartListLV.value = true to it.data
    }
}
