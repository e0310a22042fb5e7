package com.welvozo.lanma.me

/** Handler for get shop uri failure. */
internal class ShopUriFailHandler(private val viewModel: MeViewModel) : (String, Int) -> Unit {
    override fun invoke(msg: String, errorCode: Int) {
        // This null cannot be told apart from a success that carries no data.
        viewModel.shopUriLV.value = null
    }
}
