/*
 * On success, posts only the response's data to getOrderDetailLV. Observers receive the detail
 * itself, with no flag or wrapper.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.OrderDetail

internal class OrderDetailSuccess(
    private val viewModel: StoreViewModel
) : Function1<BaseResult<OrderDetail>, Unit> {

    override fun invoke(it: BaseResult<OrderDetail>) {
        viewModel.getOrderDetailLV.value = it.data
    }
}
