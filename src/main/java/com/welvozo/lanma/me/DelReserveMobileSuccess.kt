/*
 * Success callback that ignores the response body and sets deleteAccountLV to true, the same field
 * the account-deletion handlers write.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult

internal class DelReserveMobileSuccess(
    private val viewModel: MeViewModel
) : (BaseResult<Boolean>) -> Unit {

    override fun invoke(it: BaseResult<Boolean>) {
        viewModel.deleteAccountLV.value = true
    }
}
