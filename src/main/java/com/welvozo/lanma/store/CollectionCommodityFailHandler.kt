/*
 * Posts false and the good's id to saveGoodLV when the collect-commodity call fails.
 */
package com.welvozo.lanma.store

internal class CollectionCommodityFailHandler(
    private val viewModel: StoreViewModel,
    private val goodId: Long
) : (String, Int) -> Unit {
    override fun invoke(err: String, code: Int) {
        viewModel.saveGoodLV.value = Pair(false, goodId)
    }

}
