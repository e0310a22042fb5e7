/*
 * On success, derives a cart total from the response and posts it as true to orderCartCountLV.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult

internal class OrderCartCountSuccess(
    private val viewModel: StoreViewModel
) : Function1<BaseResult<Any>, Unit> {

    override fun invoke(it: BaseResult<Any>) {
        val data = it.data
        val rows = it.rows
        // data takes priority whenever it is non-null. rows is parsed only as the fallback, even
        // if rows is null too.
        val total = when {
            data != null -> viewModel.parseOrderCartCount(data)
            else -> viewModel.parseOrderCartCount(rows)
        }
        viewModel.orderCartCountLV.value = true to total
    }
}
