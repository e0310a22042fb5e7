/*
 * Sends a like or unlike for one friend-group post and wires result handlers that both report
 * through praiseLV.
 */
package com.welvozo.lanma.friendgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.FriendGroupInfo
import com.welvozo.lanma.utils.LanmaApiService

internal class ModifyPraiseRequest(
    private val isLike: Boolean,
    private val info: FriendGroupInfo,
    private val viewModel: FriendGroupViewModel
) : (RetrofitDSL<BaseResult<Any>>) -> Unit {
    
    override fun invoke(netDraw: RetrofitDSL<BaseResult<Any>>) {
        val api = Net.create(LanmaApiService::class.java)
        // isLike picks giveLike or cancelLike, and both are keyed by the post id as a string.
        netDraw.setApi(
            if (isLike) api.giveLike(info.id.toString())
            else api.cancelLike(info.id.toString())
        )
        // The success handler gets this same info object and changes it in place.
        netDraw.onSuccess(
            ModifyPraiseSuccess(info, isLike, netDraw, viewModel)
        )
        netDraw.onFail(ModifyPraiseFailure(viewModel, info))
    }
}
