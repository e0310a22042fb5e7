/*
 * On failure, sets inviteTextLV to null and ignores both arguments.
 */
package com.welvozo.common.util.net.user

internal class InviteTextFailHandler(
    private val viewModel: UserViewModel
) : (String, Int) -> Unit {
    override fun invoke(msg: String, i: Int) {
        viewModel.inviteTextLV.value = null
    }
}
