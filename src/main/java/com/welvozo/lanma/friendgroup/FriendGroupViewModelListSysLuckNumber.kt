/*
 * Sets up the luck number list request from four string arguments. Matching callbacks route its
 * list data to luckNumberBannerLV, or null on failure.
 */
package com.welvozo.lanma.friendgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.LuckNumberBean
import com.welvozo.lanma.utils.LanmaApiService

internal class FriendGroupViewModelListSysLuckNumber(
    private val luckNumber: String,
    private val luckType: String,
    private val pageNum: String,
    private val pageSize: String,
    private val viewModel: FriendGroupViewModel
) : (RetrofitDSL<BaseResult<List<LuckNumberBean>>>) -> Unit {
    override fun invoke(retrofit: RetrofitDSL<BaseResult<List<LuckNumberBean>>>) {
        // All four values, including the paging ones, are sent as strings under these fixed keys.
        val map = hashMapOf<String, Any>(
            "luckNumber" to luckNumber,
            "luckType" to luckType,
            "pageNum" to pageNum,
            "pageSize" to pageSize
        )
        retrofit.setApi(Net.create(LanmaApiService::class.java).listLuckNumbers(map))
        // These callbacks write luckNumberBannerLV. The ByApp callbacks, which fill luckNumberLV
        // and the total pair, are not attached here.
        retrofit.onSuccess(FriendGroupViewModelListSysLuckNumberSuccess(viewModel))
        retrofit.onFail(FriendGroupViewModelListSysLuckNumberFail(viewModel))
    }
}
