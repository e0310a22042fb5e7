/*
 * Sets up a RetrofitDSL request that changes a cart entry's buy count. It builds the body from
 * cartId and buyCount and passes the same pair to both handlers. Observers of
 * updateOrderCartCountLV then get the outcome flag next to the values requested.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

class UpdateOrderCartCountRequest(
    private val cartId: String,
    private val buyCount: Int,
    private val viewModel: StoreViewModel
) : (RetrofitDSL<BaseResult<Any>>) -> Unit {

    /**
     * cartId is non-null here, although both handler classes accept a nullable cartId.
     */
    override fun invoke(request: RetrofitDSL<BaseResult<Any>>) {
        // cartId goes into the body unchanged. Both handlers echo these same values back.
        request.api = Net.create(LanmaApiService::class.java).updateCartCount(hashMapOf("id" to cartId, "buyCount" to buyCount))
        request.onSuccess(UpdateOrderCartCountSuccess(viewModel, cartId, buyCount))
        request.onFail(UpdateOrderCartCountFail(viewModel, cartId, buyCount))
    }
}
