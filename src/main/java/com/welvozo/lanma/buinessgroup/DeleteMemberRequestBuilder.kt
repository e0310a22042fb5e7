/*
 * Configures a request DSL to delete one business-group member, passing the member to both
 * handlers so the outcome posted on deleteMemberLV names it.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.BuinessGroupMember
import com.welvozo.lanma.utils.LanmaApiService

internal class DeleteMemberRequestBuilder(
    private val member: BuinessGroupMember,
    private val model: BusinessGroupViewModel
) : (RetrofitDSL<BaseResult<Any>>) -> Unit {
    override fun invoke(dsl: RetrofitDSL<BaseResult<Any>>) {
        dsl.run {
            // The service takes the id as a string, so member.id is converted with toString.
            api = Net.create(LanmaApiService::class.java).deleteGroupMembers(member.id.toString())
            onSuccess(DeleteMemberSuccessHandler(model, member))
            onFail(DeleteMemberFailHandler(model, member))
        }
    }
}
