/*
 * Turns the WeChat login switch off when the request fails.
 */
package com.welvozo.lanma.login

internal class WxLoginSwitchFail(private val viewModel: LoginViewModel) : (String, Int) -> Unit {
    override fun invoke(_msg: String, _errorCode: Int) {
        viewModel.wxLoginSwitchLV.value = false
    }
}
