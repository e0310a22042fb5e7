/*
 * Sets modifyLoginPwdLV to false on any failed security-answer reset, ignoring msg and code.
 */
package com.welvozo.lanma.me

internal class ModifyLoginPwdBySecurityProblemFailure(
    private val viewModel: MeViewModel
) : (String, Int) -> Unit {
    override fun invoke(msg:String,code:Int) {
        viewModel.modifyLoginPwdLV.value = false
    }
}
