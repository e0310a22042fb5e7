/*
 * Sets modifyLoginPwdLV to false when changing the password by old password fails.
 */
package com.welvozo.lanma.me

internal class ModifyPasswordByOldPasswordFailure(
    private val viewModel: MeViewModel
) : (String, Int) -> Unit {
    override fun invoke(msg:String,code:Int) {
        viewModel.modifyLoginPwdLV.value = false
    }
}
