/*
 * Configures a RetrofitDSL call that fetches the groups shared with targetUserId. On success the
 * returned list goes to commonGroupsLV, and on failure null goes there.
 */
package com.welvozo.common.util.net.user

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.bean.BobGroup
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.common.util.net.api.IMNetApi

internal class GetCommonGroupRequest(private val targetUserId: String, private val viewModel: UserViewModel) :
    (RetrofitDSL<BaseResult<List<BobGroup>?>>) -> Unit {

    override fun invoke(retrofit: RetrofitDSL<BaseResult<List<BobGroup>?>>) {
        // The request goes through IMNetApi, not UserApi, and targetUserId is the only body entry.
        retrofit.api = Net.create(IMNetApi::class.java).getCommonGroup(mapOf("targetUserId" to targetUserId))
        retrofit.onSuccess(GetCommonGroupSuccess(viewModel))
        retrofit.onFail(GetCommonGroupFailure(viewModel))
    }
}
