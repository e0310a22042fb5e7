/*
 * Success callback that ignores the response body and sets deleteAllMomentLV to true.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult

internal class DeleteAllMomentsSuccess(
    private val viewModel: MeViewModel
) : (BaseResult<Any>) -> Unit {

    override fun invoke(it: BaseResult<Any>) {
        viewModel.deleteAllMomentLV.value = true
    }
}
