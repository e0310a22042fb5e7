/*
 * When the friend remark request fails, sets remarkInfoLV to null and ignores both arguments.
 */
package com.welvozo.common.util.net.user

internal class FriendRemarkInfoFailHandler(
    private val viewModel: UserViewModel
) : (String, Int) -> Unit {
    override fun invoke(msg: String, i: Int) {
        viewModel.remarkInfoLV.value = null
    }
}
