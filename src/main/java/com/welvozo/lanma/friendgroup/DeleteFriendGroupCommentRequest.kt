/*
 * Sends the delete call for one comment by its id. Both callbacks carry the owning
 * FriendGroupInfo, so the success path can drop the comment from that item's list and both paths
 * report on the same item.
 */
package com.welvozo.lanma.friendgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.FriendGroupComment
import com.welvozo.lanma.bean.FriendGroupInfo
import com.welvozo.lanma.utils.LanmaApiService

/**
 * 删除好友圈评论
 */
class DeleteFriendGroupCommentRequest(
    private val comment: FriendGroupComment,
    private val item: FriendGroupInfo,
    private val viewModel: FriendGroupViewModel
) : (RetrofitDSL<BaseResult<Any>>) -> Unit {
    override fun invoke(dsl: RetrofitDSL<BaseResult<Any>>) {
        dsl.api = Net.create(LanmaApiService::class.java).deleteMomentComment(comment.id)
        dsl.onSuccess(DeleteFriendGroupCommentSuccess(item, comment, viewModel))
        dsl.onFail(DeleteFriendGroupCommentFail(viewModel, item))
    }
}
