package com.welvozo.lanma.me

/** Handler for get shop switch failure. */
internal class ShopSwitchFailHandler(private val viewModel: MeViewModel) : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        // A failure reads the same as the switch being off.
        viewModel.shopSwitchLV.value = false
    }
}
