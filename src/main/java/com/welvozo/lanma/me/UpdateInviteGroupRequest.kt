/*
 * Sets up a RetrofitDSL call that wraps inviteToGroup in a one-entry map for the inviteToGroup
 * endpoint, so 1 becomes {inviteToGroup=1}. It reports the outcome through updateInviteGroupLV.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

internal class UpdateInviteGroupRequest(private val inviteToGroup: Int, private val viewModel: MeViewModel) : (RetrofitDSL<BaseResult<Any>>) -> Unit {
    override fun invoke(t: RetrofitDSL<BaseResult<Any>>) {
        t.setApi(Net.create(LanmaApiService::class.java).inviteToGroup(mapOf("inviteToGroup" to inviteToGroup)))
        t.onSuccess(UpdateInviteGroupSuccess(viewModel))
        t.onFail(UpdateInviteGroupFail(viewModel))
    }
}
