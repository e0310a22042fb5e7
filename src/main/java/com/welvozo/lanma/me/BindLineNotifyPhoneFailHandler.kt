package com.welvozo.lanma.me

class BindLineNotifyPhoneFailHandler (private val viewModel: MeViewModel) : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        // msg and code are discarded, so observers cannot tell why it failed.
        viewModel.bindLineNotifyPhoneLV.value = false
    }
}
