/*
 * Sets momentsClearLV to false on failure, ignoring message and code.
 */
package com.welvozo.lanma.me

internal class SetPayPwdFail(private val viewModel: MeViewModel, ) : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        viewModel.momentsClearLV.value = false
    }
}
