/*
 * Posts failure to the WeChat info-finish result, ignoring the message and code.
 */
package com.welvozo.lanma.login

internal class FinishWxAppUserInfoFail(private val viewModel: LoginViewModel) : (String, Int) -> Unit {
    override fun invoke(p1: String, p2: Int) {
        viewModel.wxFinishInfoLV.value = Pair(false, null)
    }
}
