/*
 * Sets up an add-to-cart request on the RetrofitDSL it is invoked with. It builds the body from
 * the buy count and SKU id and sets the addToCart call. It then attaches handlers that post the
 * outcome to addGoodCartLV: true with the server message on success, or false with the error text
 * on failure.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

internal class AddGoodCartRequestHandler(
    private val buyCount: Int,
    private val skuId: Long,
    private val distributionUserId: Long?,
    private val viewModel: StoreViewModel
) : (RetrofitDSL<BaseResult<Any>>) -> Unit {
    override fun invoke(
        retrofit: RetrofitDSL<BaseResult<Any>>
    ) {

        val params = hashMapOf<String, Any>(
            "buyCount" to buyCount,
            "skuId" to skuId
        )

        // The distributionUserId key is added only when an id was given, so a null id leaves it
        // out of the body entirely.
        distributionUserId?.let {
            params["distributionUserId"] = it
        }

        retrofit.setApi(
            Net.create(LanmaApiService::class.java).addToCart(
                params
            )
        )
        retrofit.onSuccess(AddGoodCartSuccessHandler(viewModel))
        retrofit.onFail(AddGoodCartFailHandler(viewModel))
    }

}
