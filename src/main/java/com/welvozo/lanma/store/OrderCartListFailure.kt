/*
 * When the cart list fetch fails, posts false with no list to orderCartListLV. The message and
 * error code are ignored.
 */
package com.welvozo.lanma.store

internal class OrderCartListFailure(
    private val viewModel: StoreViewModel
) : Function2<String, Int, Unit> {

    override fun invoke(msg: String, errorCode: Int) {
        viewModel.orderCartListLV.value = false to null
    }
}
