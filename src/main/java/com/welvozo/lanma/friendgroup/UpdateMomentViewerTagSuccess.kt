/*
 * Success callback that sets momentViewerTagLV to (true, info). The info is the one passed in, not
 * anything taken from the response.
 */
package com.welvozo.lanma.friendgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.FriendGroupInfo

class UpdateMomentViewerTagSuccess(private val viewModel: FriendGroupViewModel, private val info: FriendGroupInfo) : (BaseResult<Any>) -> Unit {
    override fun invoke(p1: BaseResult<Any>) {
        viewModel.momentViewerTagLV.value = Pair(true, info)
    }
}
