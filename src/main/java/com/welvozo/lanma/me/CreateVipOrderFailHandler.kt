package com.welvozo.lanma.me

class CreateVipOrderFailHandler(private val viewModel: MeViewModel) : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        // The message and error code are dropped, and observers see false only.
        viewModel.createVipOrderLV.value = false
    }
}
