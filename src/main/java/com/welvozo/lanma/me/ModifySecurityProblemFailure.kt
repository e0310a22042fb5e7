/*
 * Sets modifySecurityProblemLV to false when saving the security questions fails.
 */
package com.welvozo.lanma.me

internal class ModifySecurityProblemFailure(
    private val viewModel: MeViewModel
) : (String, Int) -> Unit {
    override fun invoke(msg:String,code:Int) {
        viewModel.modifySecurityProblemLV.value = false
    }
}
