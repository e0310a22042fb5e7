/*
 * Configures the current user's luck-number list request on a RetrofitDSL and pairs it with
 * ListUserLuckNumberSuccess and ListUserLuckNumberFailure, which both write luckNumberLV on the
 * shared view model.
 */
package com.welvozo.lanma.friendgroup

import com.tencent.imsdk.v2.V2TIMManager
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.LuckNumberBean
import com.welvozo.lanma.utils.LanmaApiService

internal class ListUserLuckNumberRequest(
    private val pageNum: String,
    private val pageSize: String,
    private val viewModel: FriendGroupViewModel
) : (RetrofitDSL<BaseResult<List<LuckNumberBean>>>) -> Unit {
    
    override fun invoke(netDraw: RetrofitDSL<BaseResult<List<LuckNumberBean>>>) {
        // The user id is read from the IM SDK's login user each time invoke runs, not when the
        // request object is built.
        val params = hashMapOf(
            "pageNum" to pageNum,
            "pageSize" to pageSize,
            "userId" to V2TIMManager.getInstance().loginUser
        )
        
        netDraw.setApi(Net.create(LanmaApiService::class.java).listUserLuckNumbers(params))
        netDraw.onSuccess(ListUserLuckNumberSuccess(viewModel))
        netDraw.onFail(ListUserLuckNumberFailure(viewModel))
    }
}
