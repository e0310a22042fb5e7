/*
 * Configures a RetrofitDSL call for batch friend deletion that sends all ids as one list under
 * "userFriendId". Its handlers publish true or false to betachDeleteFriendLV.
 */
package com.welvozo.common.util.net.user

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.common.util.net.api.UserApi

internal class DeleteFriendsRequest(private val ids: List<String>, private val viewModel: UserViewModel) : (RetrofitDSL<BaseResult<Any?>>) -> Unit {

    override fun invoke(retrofit: RetrofitDSL<BaseResult<Any?>>) {
        retrofit.api = Net.create(UserApi::class.java).deleteFriends(mapOf("userFriendId" to ids))
        retrofit.onSuccess(DeleteFriendsSuccess(viewModel))
        retrofit.onFail(DeleteFriendsFailure(viewModel))
    }
}
