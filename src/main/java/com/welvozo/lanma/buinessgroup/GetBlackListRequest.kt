/*
 * Builds the paged blacklist request for one circle, optionally filtered by name. Its callbacks
 * post the outcome, tagged with the page number, to blackListLV.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.PageDataResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.BuinessGroupMember
import com.welvozo.lanma.utils.LanmaApiService

internal class GetBlackListRequest(val pageNum:Int,  val pageSize: Int, val circleId:String, val key:String?, val viewModel: BusinessGroupViewModel): (RetrofitDSL<PageDataResult<BuinessGroupMember>>)->Unit {
    override fun invoke(it: RetrofitDSL<PageDataResult<BuinessGroupMember>>) {
        // A mutable HashMap is used so the optional name entry can be added after the fixed paging
        // and circle entries.
        val map: HashMap<String,Any> = hashMapOf("pageNum" to pageNum, "pageSize" to pageSize, "circleId" to circleId)
        // Filter by name only when a search key is given
        if (!key.isNullOrEmpty()){
            // Null and empty keys both leave name out, but a key made only of spaces is not empty
            // and is still sent.
            map["name"] = key
        }
        it.setApi(
Net.create(LanmaApiService::class.java)
            .pageGroupBlacklist(map)
    )
        it.onSuccess(GetBlackListSuccess(viewModel,pageNum))
        it.onFail(GetBlackListFail(viewModel,pageNum))
    }

}
