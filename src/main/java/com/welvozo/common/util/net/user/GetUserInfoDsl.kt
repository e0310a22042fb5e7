/*
 * Configures a Retrofit DSL block that fetches one user's info by id. Invoking it sets the API
 * call first, then attaches the success and failure handlers, and both handlers are bound to the
 * same view model.
 */
package com.welvozo.common.util.net.user

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.bean.UserInfo
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.common.util.net.api.UserApi

/**
 * 获取用户信息DSL
 */
internal class GetUserInfoDsl(private val userId: String, private val viewModel: UserViewModel) :
    ((RetrofitDSL<BaseResult<UserInfo>>) -> Unit) {
    override fun invoke(retrofitDSL: RetrofitDSL<BaseResult<UserInfo>>) {
        retrofitDSL.setApi(Net.create(UserApi::class.java).getUserInfo(userId))
        // The success handler gets the userId as well as the view model, while the fail handler
        // gets only the view model.
        retrofitDSL.onSuccess(FriendInfoSuccessHandler(userId, viewModel))
        retrofitDSL.onFail(FriendInfoFailHandler(viewModel))
    }
}
