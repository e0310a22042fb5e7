/*
 * Failure callback that sets luckNumberBannerLV to null and ignores msg and code.
 */
package com.welvozo.lanma.friendgroup

internal class FriendGroupViewModelListSysLuckNumberFail(
    private val viewModel: FriendGroupViewModel
) : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        viewModel.luckNumberBannerLV.value = null
    }
}
