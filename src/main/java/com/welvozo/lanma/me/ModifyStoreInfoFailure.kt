/*
 * Sets modifyStoreLV to false when updating the shop info fails.
 */
package com.welvozo.lanma.me

internal class ModifyStoreInfoFailure(
    private val viewModel: MeViewModel
) : (String, Int) -> Unit {
    override fun invoke(msg:String,code:Int) {
        viewModel.modifyStoreLV.value = false
    }
}
