/*
 * Records a failed Douyin login's message and code, then posts failure.
 */
package com.welvozo.lanma.login

internal class DouyinLoginFail(
    private val trace: String,
    private val viewModel: LoginViewModel,
) : (String, Int) -> Unit {
    override fun invoke(msg: String, errorCode: Int) {
        viewModel.lastDouyinLoginErrorMsg = msg
        viewModel.lastDouyinLoginErrorCode = errorCode
        // Posted last, so observers reacting to it already see the stored error.
        viewModel.douyinLoginLV.value = Pair(false, null)
    }
}
