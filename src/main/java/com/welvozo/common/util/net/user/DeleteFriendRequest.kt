/*
 * Configures a RetrofitDSL call that removes the friend relation between userId and toUserId. The
 * success handler also receives toUserId so it can clear that peer's local chat afterwards.
 */
package com.welvozo.common.util.net.user

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.common.util.net.api.UserApi

internal class DeleteFriendRequest(private val toUserId: String, private val userId: String, private val viewModel: UserViewModel) : (RetrofitDSL<BaseResult<Any?>>) -> Unit {

    override fun invoke(retrofit: RetrofitDSL<BaseResult<Any?>>) {
        retrofit.api = Net.create(UserApi::class.java).deleteFriend(mapOf("toUserId" to toUserId, "userId" to userId))
        retrofit.onSuccess(DeleteFriendSuccess(toUserId, viewModel))
        retrofit.onFail(DeleteFriendFailure(viewModel))
    }
}
