/*
 * Failure handler that ignores the message and code and posts false to inviteLineLV.
 */
package com.welvozo.common.util.net.user

internal class InviteUserLineFail(private val viewModel: UserViewModel) :
    ((String, Int) -> Unit) {
    override fun invoke(msg: String, code: Int) {
        viewModel.inviteLineLV.value = false
    }
}
