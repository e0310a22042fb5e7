/*
 * Builds the request that blocks or unblocks a member in one circle. isAdd picks the endpoint, and
 * both handlers are built with the same member and direction.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.BuinessGroupMember
import com.welvozo.lanma.utils.LanmaApiService

/**
 * 设置屏蔽 请求
 */
internal class ModifyBlackListRequest(
    private val isAdd: Boolean,
    private val member: BuinessGroupMember,
    private val circleId: String,
    private val viewModel: BusinessGroupViewModel
) :
    Function1<RetrofitDSL<BaseResult<Any>>, Unit> {

    override fun invoke(retrofit: RetrofitDSL<BaseResult<Any>>) {
        val api = Net.create(LanmaApiService::class.java)
        // Blocking sends accountId plus circleId, while unblocking sends only the member's id as a
        // string, so the two calls identify the member by different fields.
        if (isAdd) {
            retrofit.setApi(
                api.addBlacklistUser(
                    mapOf(
                        "accountId" to member.accountId,
                        "circleId" to circleId
                    )
                )
            )
        } else {
            retrofit.setApi(
                api.removeGroupBlacklist(
                    member.id.toString()
                )
            )
        }
        // Success writes isAdd into member.isBlack before reporting; failure only reports, leaving
        // the flag as it was.
        retrofit.onSuccess(ModifyBlackListSuccess(member, isAdd, viewModel))
        retrofit.onFail(ModifyBlackListFail(viewModel, isAdd, member))
    }
}
