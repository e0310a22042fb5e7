/*
 * On failure, posts false with a count of 0 to orderCartCountLV, so observers always receive a
 * number rather than null.
 */
package com.welvozo.lanma.store

internal class OrderCartCountFailure(
    private val viewModel: StoreViewModel
) : Function2<String, Int, Unit> {

    override fun invoke(msg: String, errorCode: Int) {
        viewModel.orderCartCountLV.value = false to 0
    }
}
