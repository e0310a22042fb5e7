/*
 * Sends an updateUserCollectsById request that encodes the requested isTop as a rank.
 */
package com.welvozo.lanma.find.viewmodel

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

class SetTopCollectRequest(
    private val id: String,
    private val isTop: Boolean,
    private val viewModel: CollectionViewModel,
) : (RetrofitDSL<BaseResult<Any>>) -> Unit {
    override fun invoke(retrofit: RetrofitDSL<BaseResult<Any>>) {
        // true becomes rank 1 and false becomes rank 0, so isTop = true sends {id, rank: 1}.
        retrofit.api =
            Net.create(LanmaApiService::class.java).updateUserCollectsById(mapOf(
                "id" to id,
                "rank" to if (isTop) 1 else 0
            ))
        // Both callbacks carry isTop, so the second value of setTopLV always echoes the request,
        // whichever way it ends.
        retrofit.onSuccess(SetTopCollectSuccess(viewModel,isTop))
        retrofit.onFail(SetTopCollectFail(viewModel,isTop))
    }
}
