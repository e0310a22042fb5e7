package com.welvozo.lanma.me

import kotlin.Pair

class CreateCustomCoinOrderFailHandler(private val viewModel: MeViewModel,
                                 private val type: Int) : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        // Null order data signals failure, and type is still passed through.
        viewModel.createCoinOrderLV.value = Pair(null, type)
    }
}
