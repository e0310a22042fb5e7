/*
 * Failure callback that sets momentViewerTagLV to (false, info), passing back the FriendGroupInfo
 * the request was made for.
 */
package com.welvozo.lanma.friendgroup

import com.welvozo.lanma.bean.FriendGroupInfo

class UpdateMomentViewerTagFailure(private val viewModel: FriendGroupViewModel, private val info: FriendGroupInfo) : (String, Int) -> Unit {
    override fun invoke(p1: String, p2: Int) {
        viewModel.momentViewerTagLV.value = Pair(false, info)
    }
}
