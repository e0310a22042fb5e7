/*
 * Success callback that posts (true, moment id) to commentLV and does not read the response body.
 */
package com.welvozo.lanma.friendgroup

import com.welvozo.common.component.bean.BaseResult
import kotlin.Pair

class CommentMomentSuccess(
    private val viewModel: FriendGroupViewModel,
    private val id: Long
) : (BaseResult<Any>) -> Unit {
    override fun invoke(it: BaseResult<Any>) {
        viewModel.commentLV.value = Pair(true, id)
    }
}
