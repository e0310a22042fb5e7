/*
 * When loading an order page fails, posts false, the requested page number and no data to
 * orderListLV. This lets observers tell which page failed.
 */
package com.welvozo.lanma.store

internal class OrderListFailure(
    private val viewModel: StoreViewModel,
    private val pageNum: Int
) : Function2<String, Int, Unit> {

    override fun invoke(msg: String, errorCode: Int) {
        viewModel.orderListLV.value = Triple(false, pageNum, null)
    }
}
