/*
 * Failure callback that clears momentDetailLV to null and discards the error message and code.
 */
package com.welvozo.lanma.friendgroup

internal class FriendGroupViewModelGetMomentDetailFail(
    private val viewModel: FriendGroupViewModel
) : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        viewModel.momentDetailLV.value = null
    }
}
