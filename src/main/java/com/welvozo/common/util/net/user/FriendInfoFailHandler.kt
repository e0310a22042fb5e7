/*
 * On failure, clears friendInfoLV to null and ignores both arguments.
 */
package com.welvozo.common.util.net.user

internal class FriendInfoFailHandler(
    private val viewModel: UserViewModel
) : (String, Int) -> Unit {
    override fun invoke(msg: String, i: Int) {
        viewModel.friendInfoLV.value = null
    }
}
