/*
 * Failure callback that posts (false, item) to deleteFriendGroupCommentLV and leaves the item's
 * comment list unchanged.
 */
package com.welvozo.lanma.friendgroup

import com.welvozo.lanma.bean.FriendGroupInfo
import kotlin.Pair

class DeleteFriendGroupCommentFail(
    private val viewModel: FriendGroupViewModel,
    private val item: FriendGroupInfo
) : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        viewModel.deleteFriendGroupCommentLV.value = Pair(false, item)
    }
}
