/*
 * Failure callback that posts (false, moment id) to commentLV, so observers know which comment
 * attempt failed.
 */
package com.welvozo.lanma.friendgroup

import kotlin.Pair

class CommentMomentFail(
    private val viewModel: FriendGroupViewModel,
    private val id: Long
) : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        viewModel.commentLV.value = Pair(false, id)
    }
}
