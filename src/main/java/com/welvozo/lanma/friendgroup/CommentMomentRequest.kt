/*
 * Builds the request body for a comment on a moment. Its callbacks report the outcome to
 * commentLV, keyed by the same moment id.
 */
package com.welvozo.lanma.friendgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

/**
 * 评论动态请求
 */
class CommentMomentRequest(
    private val content: String,
    private val id: Long,
    private val type: Int,
    private val parentId: String?,
    private val toUserId: String?,
    private val viewModel: FriendGroupViewModel
) : (RetrofitDSL<BaseResult<Any>>) -> Unit {
    override fun invoke(dsl: RetrofitDSL<BaseResult<Any>>) {
        val map = HashMap<String, Any>()
        map["content"] = content
        map["momentsId"] = id
        map["type"] = type
        // parentId and toUserId are sent together, and only when both are non-empty. If either one
        // is null or empty, neither key is added to the map.
        if (!parentId.isNullOrEmpty() && !toUserId.isNullOrEmpty()) {
            map["parentId"] = parentId
            map["toUserId"] = toUserId
        }
        dsl.api = Net.create(LanmaApiService::class.java).sendMomentComment(map)
        dsl.onSuccess(CommentMomentSuccess(viewModel, id))
        dsl.onFail(CommentMomentFail(viewModel, id))
    }
}
