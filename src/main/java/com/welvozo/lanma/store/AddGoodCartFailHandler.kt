/*
 * Posts false and the error text to addGoodCartLV when adding to cart fails.
 */
package com.welvozo.lanma.store

internal class AddGoodCartFailHandler(private val viewModel: StoreViewModel) :
    (String, Int) -> Unit {
    override fun invoke(text: String, code: Int) {
        viewModel.addGoodCartLV.value = Pair(false, text)
    }
}
