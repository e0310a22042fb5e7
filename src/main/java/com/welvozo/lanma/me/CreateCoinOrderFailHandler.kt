package com.welvozo.lanma.me

import kotlin.Pair

class CreateCoinOrderFailHandler(private val viewModel: MeViewModel,
                                 private val type: Int) : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        // A null first value marks failure. type tells which payment flow it belongs to.
        viewModel.createCoinOrderLV.value = Pair(null, type)
    }
}
