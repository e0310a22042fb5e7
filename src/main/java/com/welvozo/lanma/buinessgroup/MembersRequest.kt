/*
 * Builds the query for one page of a circle's members, optionally filtered by name, and gives
 * RetrofitDSL the call plus callbacks tagged with the same pageNum and memberName.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.PageDataResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.BuinessGroupMember
import com.welvozo.lanma.utils.LanmaApiService

/**
 * 业务群成员列表
 * */
internal class MembersRequest(
    private val circleId: String,
    private val pageNum: Int,
    private val pageSize: Int,
    private val memberName: String?,
    private val viewModel: BusinessGroupViewModel
) : (RetrofitDSL<PageDataResult<BuinessGroupMember>>)->Unit{
    override fun invoke(r: RetrofitDSL<PageDataResult<BuinessGroupMember>>) {
        val map  =  hashMapOf("circleId" to circleId,
            "pageNum" to pageNum,
            "pageSize" to pageSize)
        // A null or empty memberName leaves the key out, so the query is unfiltered, yet the
        // callbacks still get the original memberName.
        if (!memberName.isNullOrEmpty()){
            map["memberName"] = memberName
        }
        r.setApi(Net.create(LanmaApiService::class.java).pageGroupMembers(map))
        r.onSuccess(MembersSuccess(viewModel,pageNum,memberName))
        r.onFail(MembersFail(viewModel,pageNum,memberName))
    }

}
