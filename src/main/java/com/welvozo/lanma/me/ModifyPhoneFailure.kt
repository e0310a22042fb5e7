/*
 * Sets modifyPhoneLV to false whenever the mobile number change fails.
 */
package com.welvozo.lanma.me

internal class ModifyPhoneFailure(
    private val viewModel: MeViewModel
) : (String, Int) -> Unit {
    override fun invoke(msg:String,code:Int) {
        viewModel.modifyPhoneLV.value = false
    }
}
