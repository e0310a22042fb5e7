/*
 * When loading a page of the shop's own goods fails, posts false, the requested page number and no
 * data to getMyGoodsLV. Observers can then tell which page failed.
 */
package com.welvozo.lanma.store

internal class MyStoreGoodListFailure(
    private val viewModel: StoreViewModel,
    private val pageNum: Int
) : Function2<String, Int, Unit> {

    override fun invoke(msg: String, errorCode: Int) {
        viewModel.getMyGoodsLV.value = Triple(false, pageNum, null)
    }
}
