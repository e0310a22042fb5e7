/*
 * Builds the request that grants or revokes admin status for one member, sending the member id
 * with isAdd as the new isAdmin value.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.BuinessGroupMember
import com.welvozo.lanma.utils.LanmaApiService

/**
 * 修改管理员 请求
 */
internal class ModifyAdminRequest(
    private val member: BuinessGroupMember,
    private val isAdd: Boolean,
    private val viewModel: BusinessGroupViewModel
) :
    Function1<RetrofitDSL<BaseResult<Any>>, Unit> {

    override fun invoke(retrofit: RetrofitDSL<BaseResult<Any>>) {
        retrofit.setApi(
            Net.create(LanmaApiService::class.java).updateAdminStatus(mapOf("id" to member.id, "isAdmin" to isAdd))
        )
        // The success handler gets the same member and flag, so the local member changes only
        // after the server accepts; on failure it stays untouched.
        retrofit.onSuccess(ModifyAdminSuccess(member, isAdd, viewModel))
        retrofit.onFail(ModifyAdminFail(viewModel))
    }
}
