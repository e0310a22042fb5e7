/*
 * After a failed single friend deletion, publishes false and ignores the message and code.
 */
package com.welvozo.common.util.net.user

internal class DeleteFriendFailure(private val viewModel: UserViewModel) : (String, Int) -> Unit {

    override fun invoke(msg: String, i: Int) {
        viewModel.deleteFriendLV.value = false
    }

}
