/*
 * Builds a transferGroupOwner request whose map sends friendId as userId and id as circleId, then
 * reports the outcome on transferGroupLV as true or false.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

internal class TransferGroupOwnerRequest(private val userId: String, private val circleId: String, private val viewModel: BusinessGroupViewModel) : Function1<RetrofitDSL<BaseResult<Any>>, Unit> {

    override fun invoke(retrofit: RetrofitDSL<BaseResult<Any>>) {
        // The map key stays friendId even though the value comes from userId.
        retrofit.setApi(Net.create(LanmaApiService::class.java).transferGroupOwner(mapOf("friendId" to userId, "id" to circleId)))
        retrofit.onSuccess(TransferGroupOwnerSuccess(viewModel))
        retrofit.onFail(TransferGroupOwnerFailure(viewModel))
    }
}
