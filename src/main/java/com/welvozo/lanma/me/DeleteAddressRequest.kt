/*
 * Configures a RetrofitDSL to delete one address by id and hands the outcome to handlers that pair
 * a success flag with that same Address.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.Address
import com.welvozo.lanma.utils.LanmaApiService

internal class DeleteAddressRequest(
    private val address: Address,
    private val viewModel: MeViewModel,
) : (RetrofitDSL<BaseResult<Any>>) -> Unit {

    override fun invoke(retrofitDSL: RetrofitDSL<BaseResult<Any>>) {
        // Only address.id goes to the server, while the full Address is passed on to both
        // handlers.
        retrofitDSL.api = Net.create(LanmaApiService::class.java).deleteAddress(address.id)
        retrofitDSL.onSuccess(DeleteAddressSuccess(viewModel,address))
        retrofitDSL.onFail(DeleteAddressFail(viewModel,address))
    }
}
