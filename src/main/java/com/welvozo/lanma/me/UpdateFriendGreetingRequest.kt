/*
 * Sets up a RetrofitDSL call that passes the params map to updateFriendGreeting and reports the
 * outcome through updateFriendGreetingLV: true via UpdateFriendGreetingSuccess, false via
 * UpdateFriendGreetingFail.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

internal class UpdateFriendGreetingRequest(private val params: MutableMap<String, Any>, private val viewModel: MeViewModel) : (RetrofitDSL<BaseResult<Any>>) -> Unit {
    override fun invoke(t: RetrofitDSL<BaseResult<Any>>) {
        t.setApi(Net.create(LanmaApiService::class.java).updateFriendGreeting(params))
        t.onSuccess(UpdateFriendGreetingSuccess(viewModel))
        t.onFail(UpdateFriendGreetingFail(viewModel))
    }
}
