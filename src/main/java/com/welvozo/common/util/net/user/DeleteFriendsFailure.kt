/*
 * After a failed batch friend deletion, publishes false to betachDeleteFriendLV.
 */
package com.welvozo.common.util.net.user

internal class DeleteFriendsFailure(private val viewModel: UserViewModel) : (String, Int) -> Unit {

    override fun invoke(msg: String, i: Int) {
        viewModel.betachDeleteFriendLV.value = false
    }
}
