/*
 * Configures a RetrofitDSL to call getUserByIdOrPhone with value unchanged and routes the outcome
 * into getUserLV. On success it publishes the returned UserDetailBean list, and on failure it
 * publishes null. A null in getUserLV may therefore mean a failed request.
 */
package com.welvozo.common.util.net.user

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.bean.UserDetailBean
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.common.util.net.api.UserApi

internal class UserByIdOrPhoneRequest(
    private val value: String,
    private val viewModel: UserViewModel
) : (RetrofitDSL<BaseResult<List<UserDetailBean>>>) -> Unit {
    override fun invoke(retrofit: RetrofitDSL<BaseResult<List<UserDetailBean>>>) {
        retrofit.api = Net.create(UserApi::class.java)
            .getUserByIdOrPhone(value)
        retrofit.onSuccess(UserByIdOrPhoneSuccessHandler(viewModel))
        retrofit.onFail(UserByIdOrPhoneFailHandler(viewModel))
    }
}
