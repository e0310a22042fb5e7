/*
 * Sets modifyStoreLV to true once the shop info update succeeds.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult

internal class ModifyStoreInfoSuccess(
    private val viewModel: MeViewModel
) : (BaseResult<Any>) -> Unit {
    override fun invoke(result:BaseResult<Any>) {
        viewModel.modifyStoreLV.value = true
    }
}
