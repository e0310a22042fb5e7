package com.welvozo.lanma.me

class BindAlipayFailHandler(private val viewModel: MeViewModel) : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        // The failure message and code are dropped, so observers only see false.
        viewModel.bindAliPayLV.value = false
    }
}
