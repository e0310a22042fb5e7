/*
 * Publishes a successful friend feed response to the view model after dropping replies from
 * superseded requests and building per-item debug strings.
 */
package com.welvozo.lanma.friendgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.FriendMomentsFeedData

internal class FriendFeedSuccessHandler(
    private val requestGeneration: Long,
    private val viewModel: FriendGroupViewModel,
) : (BaseResult<FriendMomentsFeedData>) -> Unit {
    override fun invoke(result: BaseResult<FriendMomentsFeedData>) {
        // ignore responses of superseded requests
        if (requestGeneration != viewModel.friendFeedRequestGeneration) {
            return
        }
        // Only the payload is published, and the result's other fields are not read here.
        val data = result.data
        // debug text, built but not written to any log
        "getFriendFeedList: success nextCursor=${data.nextCursor} listSize=${data.list?.size ?: 0}"
        // Each item string reads many fields and calls allVideoUrls(), so this loop does work for
        // every item, and a null list skips it.
        data.list?.forEachIndexed { index, item ->
            "item[$index] id=${item.id}, displayType=${item.displayType}, actionButton=${item.actionButton}, allowShare=${item.allowShare}, shareStatus=${item.shareStatus}, viewerTag=${item.viewerTag}, sharerUserId=${item.sharerUserId}, userId=${item.userId}, userNickName=${item.userNickName}, location=${item.location}, canInteract=${item.canInteract}, canViewInteractions=${item.canViewInteractions}, valueType=${item.valueType}, imageCount=${item.imageList?.size ?: 0}, hasVideo=${item.allVideoUrls().isNotEmpty()}, textContent=${item.textContent}"
        }
        // The whole feed data, including nextCursor, replaces the previous value rather than being
        // appended to it.
        viewModel.friendGroupFeedLV.value = data
    }
}
