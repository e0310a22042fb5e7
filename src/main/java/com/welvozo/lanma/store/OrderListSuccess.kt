/*
 * On success, posts true, the page number captured at construction and the full page result to
 * orderListLV.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.PageDataResult
import com.welvozo.lanma.bean.Order

internal class OrderListSuccess(
    private val viewModel: StoreViewModel,
    private val pageNum: Int
) : Function1<PageDataResult<Order>, Unit> {

    override fun invoke(it: PageDataResult<Order>) {
        viewModel.orderListLV.value = Triple(true, pageNum, it)
    }
}
