/*
 * Posts false to validateSecurityProblemLV when the security-answer check fails, whatever the
 * message or code.
 */
package com.welvozo.lanma.me

class ValidateSecurityProblemFail(
    private val viewModel:MeViewModel
):(String, Int)->Unit {
    override fun invoke(p1: String, p2: Int) {
        viewModel.validateSecurityProblemLV.value = false
    }

}
