/*
 * Builds the request that saves a customer's comment name and attaches its result handlers. The
 * success handler takes the id and remark so it can announce the change. The failure handler only
 * needs the view model.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

internal class ModifyShopCustomerRemarkRequestBlock(
    private val id: String,
    private val remark: String?,
    private val customerId: String?,
    private val viewModel: StoreViewModel,
) : (RetrofitDSL<BaseResult<Any>>) -> Unit {
    override fun invoke(rd: RetrofitDSL<BaseResult<Any>>) {
        // remark and customerId may be null; the cast only changes the static type, so null values
        // stay in the map.
        rd.api = Net.create(LanmaApiService::class.java).updateShopCustomerName(
            mapOf(
                "id" to id,
                "commentName" to remark,
                "customerId" to customerId,
            ) as Map<String, Any>
        )
        rd.onSuccess(
            ModifyShopCustomerRemarkSuccessHandler(
                viewModel = viewModel,
                id = id,
                remark = remark
            )
        )
        rd.onFail(ModifyShopCustomerRemarkFailHandler(viewModel = viewModel))
    }
}
