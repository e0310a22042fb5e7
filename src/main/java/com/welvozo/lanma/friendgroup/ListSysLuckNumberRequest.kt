/*
 * Configures the system luck-number list request: invoke puts the four constructor strings into a
 * parameter map, sets listLuckNumbersForApp as the API on the given RetrofitDSL, and registers
 * success and failure handlers that share one view model.
 */
package com.welvozo.lanma.friendgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.LuckNumberBean
import com.welvozo.lanma.utils.LanmaApiService

internal class ListSysLuckNumberRequest(
    private val luckNumber: String,
    private val luckType: String,
    private val pageNum: String,
    private val pageSize: String,
    private val viewModel: FriendGroupViewModel
) : (RetrofitDSL<BaseResult<List<LuckNumberBean>>>) -> Unit {
    
    override fun invoke(netDraw: RetrofitDSL<BaseResult<List<LuckNumberBean>>>) {
        // Values are sent exactly as passed, so paging numbers must already be strings.
        val params = hashMapOf(
            "luckNumber" to luckNumber,
            "luckType" to luckType,
            "pageNum" to pageNum,
            "pageSize" to pageSize
        )
        
        netDraw.setApi(Net.create(LanmaApiService::class.java).listLuckNumbersForApp(params))
        netDraw.onSuccess(FriendGroupViewModelListSysLuckNumberByAppSuccess(viewModel))
        netDraw.onFail(FriendGroupViewModelListSysLuckNumberByAppFail(viewModel))
    }
}
