/*
 * When the tag fetch fails, posts false with no list to mallSkuTagsLV. The message and error code
 * are ignored.
 */
package com.welvozo.lanma.store

internal class MallSkuTagsFailure(
    private val viewModel: StoreViewModel
) : Function2<String, Int, Unit> {

    override fun invoke(msg: String, errorCode: Int) {
        viewModel.mallSkuTagsLV.value = false to null
    }
}
