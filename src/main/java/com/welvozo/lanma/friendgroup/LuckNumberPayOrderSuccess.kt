/*
 * Turns a pay-order result into either a paid flag or pay info for createSBOrderLV.
 */
package com.welvozo.lanma.friendgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.bean.PayInfo
import dialog.LuckNumberChangedEvent

internal class LuckNumberPayOrderSuccess(
    private val viewModel: FriendGroupViewModel
) : (BaseResult<PayInfo>) -> Unit {
    
    override fun invoke(it: BaseResult<PayInfo>) {
        // No payment info on success means the order is already paid
        if (it.data == null && it.success) {
            viewModel.luckNumberPaySuccessLV.value = true
        } else viewModel.createSBOrderLV.value = it.data
        LuckNumberChangedEvent(true).dismiss()
    }
}
