/*
 * Failure callback that clears both luck number LiveData values.
 */
package com.welvozo.lanma.friendgroup

internal class FriendGroupViewModelListSysLuckNumberByAppFail(
    private val viewModel: FriendGroupViewModel
) : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        // Both values are nulled together so the list and the total pair stay consistent.
        viewModel.luckNumberLV.value = null
        viewModel.luckNumberWithTotalLV.value = null
    }
}
