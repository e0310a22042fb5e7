/*
 * Configures a Retrofit DSL block that changes a friend's shared-posts settings. Either flag may
 * be null, and a null flag is left out of the request. The same params map is sent to the API and
 * handed to both handlers. Each handler publishes the map together with a success flag on
 * friendSharedPostsSettingLV.
 */
package com.welvozo.common.util.net.user

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.common.util.net.api.UserApi

/**
 * 更新好友动态分享设置
 */
internal class UpdateFriendSharedPostsSettingDsl(
    private val friendUserId: String,
    private val canReceiveFriendSharedPosts: Boolean?,
    private val canSendSharedPostsToFriend: Boolean?,
    private val viewModel: UserViewModel
) : (RetrofitDSL<BaseResult<Any>>) -> Unit {
    override fun invoke(retrofitDSL: RetrofitDSL<BaseResult<Any>>) {
        val params = hashMapOf<String, Any>(
            "friendUserId" to friendUserId
        )

        // For example, passing (true, null) sends only friendUserId and
        // canReceiveFriendSharedPosts.
        canReceiveFriendSharedPosts?.let {
            params["canReceiveFriendSharedPosts"] = it
        }
        canSendSharedPostsToFriend?.let {
            params["canSendSharedPostsToFriend"] = it
        }

        retrofitDSL.setApi(Net.create(UserApi::class.java).updateFriendSharedPostsSetting(params))
        // Both handlers hold the very map instance that was sent, so observers see exactly the
        // requested values.
        retrofitDSL.onSuccess(UpdateFriendSharedPostsSettingSuccess(viewModel, params))
        retrofitDSL.onFail(UpdateFriendSharedPostsSettingFail(viewModel, params))
    }
}
