package com.welvozo.lanma.me

class BindWechatFailHandler(private val viewModel: MeViewModel) : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        // The error message and code are dropped, so observers see false.
        viewModel.bindWechatLV.value = false
    }
}
