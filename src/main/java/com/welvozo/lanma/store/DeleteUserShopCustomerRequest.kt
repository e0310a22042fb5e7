/*
 * Sets up the delete-shop-customer call with a map of string keys to string lists. Its success and
 * failure callbacks take only the view model, so results carry no request data.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

internal class DeleteUserShopCustomerRequest(private val params: Map<String, List<String>>, private val viewModel: StoreViewModel) :
    (RetrofitDSL<BaseResult<Boolean>>) -> Unit {
    override fun invoke(retrofit: RetrofitDSL<BaseResult<Boolean>>) {
        // The params map is passed through unchanged; the caller chooses its keys and values.
        retrofit.setApi(Net.create(LanmaApiService::class.java).deleteShopCustomer(params))
        retrofit.onSuccess(DeleteUserShopCustomerSuccess(viewModel))

        retrofit.onFail(DeleteUserShopCustomerFailure(viewModel))
    }
}
