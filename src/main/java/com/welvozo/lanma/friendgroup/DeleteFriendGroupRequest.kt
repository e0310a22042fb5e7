/*
 * Builds the call that deletes one of the user's moments, sending its id converted to a string.
 * Both outcomes go to deleteLV, paired with the same FriendGroupInfo.
 */
package com.welvozo.lanma.friendgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.FriendGroupInfo
import com.welvozo.lanma.utils.LanmaApiService

/**
 * 删除好友圈
 */
class DeleteFriendGroupRequest(
    private val info: FriendGroupInfo,
    private val viewModel: FriendGroupViewModel
) : (RetrofitDSL<BaseResult<Any>>) -> Unit {
    override fun invoke(dsl: RetrofitDSL<BaseResult<Any>>) {
        dsl.api = Net.create(LanmaApiService::class.java).deleteMyMoments(info.id.toString())
        dsl.onSuccess(DeleteFriendGroupSuccess(viewModel, info))
        dsl.onFail(DeleteFriendGroupFail(viewModel, info))
    }
}
