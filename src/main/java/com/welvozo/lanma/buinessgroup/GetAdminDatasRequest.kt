/*
 * Sets up the admin-list request for one circle and routes the outcome to groupAdminsLV: the rows
 * on success, or null on failure.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.PageDataResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.BuinessGroupMember
import com.welvozo.lanma.utils.LanmaApiService

internal class GetAdminDatasRequest(val circleId:String, val viewModel: BusinessGroupViewModel) :(RetrofitDSL<PageDataResult<BuinessGroupMember>>)->Unit{
    override fun invoke(it:RetrofitDSL<PageDataResult<BuinessGroupMember>>) {
        // circleId must parse as a Long, because toLong throws NumberFormatException before the
        // API is set.
        it.setApi(
            Net.create(LanmaApiService::class.java).listGroupAdmins(circleId.toLong())
    )
        it.onSuccess(GetAdminDatasSuccess(viewModel))
        it.onFail(GetAdminDatasFail(viewModel))
    }
}
