/*
 * Sets up a RetrofitDSL request that updates the shop image and name through updateShopInfo.
 * Passing only one of them leaves the other key out of the body. If both are empty, the call still
 * goes out with an empty map. The handlers set modifyStoreLV on MeViewModel.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

internal class ModifyStoreInfoRequest(
    private val shopImage: String?,
    private val shopName: String?,
    private val viewModel: MeViewModel
) : (RetrofitDSL<BaseResult<Any>>) -> Unit {
    override fun invoke(retrofit: RetrofitDSL<BaseResult<Any>>) {
        // Only non-empty fields are sent
        val map = hashMapOf<String, Any>()
        // Each !! is guarded by the null check on the same line, so neither can throw.
        if (shopImage.isNullOrEmpty().not()) map["shopImage"] = shopImage!!
        if (shopName.isNullOrEmpty().not()) map["shopName"] = shopName!!
        retrofit.api =
            Net.create(LanmaApiService::class.java).updateShopInfo(
                map
            )
        retrofit.onSuccess(ModifyStoreInfoSuccess(viewModel))
        retrofit.onFail(ModifyStoreInfoFailure(viewModel))
    }
}
