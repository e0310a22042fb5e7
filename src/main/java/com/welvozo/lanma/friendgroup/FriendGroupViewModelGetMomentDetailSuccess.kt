/*
 * Success callback for the moment detail request.
 */
package com.welvozo.lanma.friendgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.FriendGroupInfo

/**
 * 获取动态详情回调
 */
internal class FriendGroupViewModelGetMomentDetailSuccess(
    private val viewModel: FriendGroupViewModel
) : (BaseResult<FriendGroupInfo>) -> Unit {
    override fun invoke(result: BaseResult<FriendGroupInfo>) {
        // Only the data payload is kept, and observers read it from momentDetailLV.
        viewModel.momentDetailLV.value = result.data
    }
}
