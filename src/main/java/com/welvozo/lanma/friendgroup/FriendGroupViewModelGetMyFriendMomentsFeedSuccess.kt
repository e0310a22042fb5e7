/*
 * Success callback that publishes the feed payload to the view model.
 */
package com.welvozo.lanma.friendgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.FriendMomentsFeedData

internal class FriendGroupViewModelGetMyFriendMomentsFeedSuccess(
    private val viewModel: FriendGroupViewModel
) : (BaseResult<FriendMomentsFeedData>) -> Unit {
    override fun invoke(result: BaseResult<FriendMomentsFeedData>) {
        // nextCursor is read from this payload directly, while list is treated as possibly null.
        val data = result.data
        // 仅构建日志文本，不输出
        val message = "getMyFriendMomentsFeed: success nextCursor=${data.nextCursor} listSize=${data.list?.size ?: 0}"
        
        // Observers receive the full payload, including nextCursor and a list that may be null.
        viewModel.friendGroupFeedLV.value = data
    }
}
