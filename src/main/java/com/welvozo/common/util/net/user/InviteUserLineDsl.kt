/*
 * Configures a Retrofit DSL block that sends a line invite for one user id. The outcome is
 * reported as true or false on the view model's inviteLineLV.
 */
package com.welvozo.common.util.net.user

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.common.util.net.api.UserApi

internal class InviteUserLineDsl(private val userId: String, private val viewModel: UserViewModel) :
    ((RetrofitDSL<BaseResult<Any>>) -> Unit) {
    override fun invoke(dsl: RetrofitDSL<BaseResult<Any>>) {
        // Net.create runs each time the block is invoked, and it builds the call for this userId.
        dsl.setApi(Net.create(UserApi::class.java).inviteUserLine(userId))
        dsl.onSuccess(InviteUserLineSuccess(viewModel))
        dsl.onFail(InviteUserLineFail(viewModel))
    }
}
