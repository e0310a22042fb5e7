/*
 * When the carousel fetch fails, posts false with no data to mallTextCarouselLV. The message and
 * error code are dropped.
 */
package com.welvozo.lanma.store

internal class MallTextCarouselFailure(
    private val viewModel: StoreViewModel
) : Function2<String, Int, Unit> {

    override fun invoke(msg: String, errorCode: Int) {
        viewModel.mallTextCarouselLV.value = false to null
    }
}
