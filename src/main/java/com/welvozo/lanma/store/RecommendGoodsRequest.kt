/*
 * Configures a cursor-paged fetch of recommended goods on a RetrofitDSL and publishes each outcome
 * to the view model with the success flag, the requested cursor and the data.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.RecommendGoodsData
import com.welvozo.lanma.utils.LanmaApiService

class RecommendGoodsRequest(
    private val pageSize: Int,
    private val cursor: String?,
    private val viewModel: StoreViewModel
) : (RetrofitDSL<BaseResult<RecommendGoodsData>>) -> Unit {

    override fun invoke(retrofit: RetrofitDSL<BaseResult<RecommendGoodsData>>) {
        // An empty cursor is sent as no cursor
        retrofit.setApi(
            Net.create(LanmaApiService::class.java).getRecommendGoods(
                pageSize = pageSize,
                cursor = cursor?.takeIf { it.isNotEmpty() }
            )
        )
        retrofit.onSuccess {
            // requestCursor is the caller's value, not the one sent: a cursor of "" goes to the
            // API as null but is still reported as "".
            viewModel.recommendGoodsLV.value = StoreViewModel.RecommendGoodsResult(
                true,
                requestCursor = cursor,
                data = it.data
            )
        }
        // A failure reports the same cursor with null data.
        retrofit.onFail { msg, errorCode ->
            viewModel.recommendGoodsLV.value = StoreViewModel.RecommendGoodsResult(
                false,
                requestCursor = cursor,
                data = null
            )
        }
    }
}
