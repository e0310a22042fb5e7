/*
 * Configures a RetrofitDSL request that fetches one address by addressId and routes the outcome to
 * GetAddressSuccess or GetAddressFail. Both handlers get the same MeViewModel, so either result
 * lands there.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.Address
import com.welvozo.lanma.utils.LanmaApiService

internal class AddressByIdConfig(
    private val addressId: Long,
    private val viewModel: MeViewModel
) : (RetrofitDSL<BaseResult<Address>>) -> Unit {
    override fun invoke(it: RetrofitDSL<BaseResult<Address>>) {
        it.api =
            Net.create(LanmaApiService::class.java).getAddressById(addressId)
        it.onSuccess(GetAddressSuccess(viewModel))
        it.onFail(GetAddressFail(viewModel))
    }
}
