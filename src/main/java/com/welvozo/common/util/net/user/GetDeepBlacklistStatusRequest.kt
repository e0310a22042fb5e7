/*
 * Configures a RetrofitDSL call that fetches the deep blacklist status for userId, passed as a
 * plain argument. Success publishes a non-null Boolean, and failure publishes null to
 * deepBlacklistStatusLV.
 */
package com.welvozo.common.util.net.user

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.common.util.net.api.UserApi

internal class GetDeepBlacklistStatusRequest(private val userId: String, private val viewModel: UserViewModel) : (RetrofitDSL<BaseResult<Boolean?>>) -> Unit {

    override fun invoke(retrofit: RetrofitDSL<BaseResult<Boolean?>>) {
        retrofit.api = Net.create(UserApi::class.java).deepBlacklistStatus(userId)
        retrofit.onSuccess(GetDeepBlacklistStatusSuccess(viewModel))
        retrofit.onFail(GetDeepBlacklistStatusFailure(viewModel))
    }
}
