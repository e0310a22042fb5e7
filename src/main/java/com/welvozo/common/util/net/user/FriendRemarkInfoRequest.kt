/*
 * Configures a RetrofitDSL to fetch the remark info UserApi holds for targetUserId and wires the
 * outcome into the view model's remarkInfoLV. On success it publishes the FriendRemarkInfo data,
 * and on failure it publishes null.
 */
package com.welvozo.common.util.net.user

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.bean.FriendRemarkInfo
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.common.util.net.api.UserApi

internal class FriendRemarkInfoRequest(
    private val targetUserId: String,
    private val viewModel: UserViewModel
) : (RetrofitDSL<BaseResult<FriendRemarkInfo>>) -> Unit {
    override fun invoke(retrofit: RetrofitDSL<BaseResult<FriendRemarkInfo>>) {
        retrofit.api = Net.create(UserApi::class.java)
            .getFriendRemarkInfo(targetUserId)
        retrofit.onSuccess(FriendRemarkInfoSuccessHandler(viewModel))
        retrofit.onFail(FriendRemarkInfoFailHandler(viewModel))
    }
}
