/*
 * Posts false to validatePayPasswordLV, paired with the password that was checked, and ignores the
 * error message and code.
 */
package com.welvozo.lanma.me

class ValidatePayPasswordFail(
    private val viewModel: MeViewModel,
    private val password: String
):(String, Int)->Unit {
    override fun invoke(p1: String, p2: Int) {
        viewModel.validatePayPasswordLV.value = Pair(false, password)
    }

}
