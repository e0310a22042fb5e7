/*
 * Sends friendId and id to transferGroup and reports back through createLV as Pair(true, null) or
 * Pair(false, null).
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

internal class TransferUserCircleRequest(private val friendId: String, private val id: String, private val viewModel: BusinessGroupViewModel) : Function1<RetrofitDSL<BaseResult<Any>>, Unit> {
    /** Sets the API call and routes success to onSuccess and failure to onFail. */
    override fun invoke(retrofit: RetrofitDSL<BaseResult<Any>>) {
        retrofit.setApi(Net.create(LanmaApiService::class.java).transferGroup(mapOf("friendId" to friendId, "id" to id)))
        // The UpdateCircleMember handlers and UpdateIsAdminSuccess also write createLV, so a pair
        // on its own does not show which operation finished.
        retrofit.onSuccess(TransferUserCircleSuccess(viewModel))
        retrofit.onFail(TransferUserCircleFailure(viewModel))
    }
}
