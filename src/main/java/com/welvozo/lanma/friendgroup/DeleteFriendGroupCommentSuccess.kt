/*
 * Success callback that removes the deleted comment from its item in memory, then notifies
 * observers.
 */
package com.welvozo.lanma.friendgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.FriendGroupComment
import com.welvozo.lanma.bean.FriendGroupInfo
import kotlin.Pair

class DeleteFriendGroupCommentSuccess(
    private val item: FriendGroupInfo,
    private val comment: FriendGroupComment,
    private val viewModel: FriendGroupViewModel
) : (BaseResult<Any>) -> Unit {
    override fun invoke(it: BaseResult<Any>) {
        // Removing before posting means observers see the updated list. A null commentList is
        // skipped, and remove matches by equals.
        item.commentList?.remove(comment)
        viewModel.deleteFriendGroupCommentLV.value = Pair(true, item)
    }
}
