/*
 * Configures a RetrofitDSL to send an address update and reports the outcome as a boolean on the
 * view model's modifyAddressLV. As a function type, an instance can be passed wherever a
 * DSL-configuring lambda is expected.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

internal class ModifyAddressRequest(
    private val address: String,
    private val areaId: Long,
    private val cityId: Long,
    private val name: String,
    private val phone: String,
    private val provinceId: Long,
    private val streetId: Long,
    private val addressId: Long,
    private val isDefault: Boolean,
    private val viewModel: MeViewModel
) : (RetrofitDSL<BaseResult<Any>>) -> Unit {
    override fun invoke(retrofitDsl: RetrofitDSL<BaseResult<Any>>) {
        // The map keys are the request's field names; the address id goes under "id", and the Long
        // and Boolean values go in unconverted.
        retrofitDsl.api = Net.create(LanmaApiService::class.java).updateAddress(
            mapOf(
                "address" to address, "areaId" to areaId, "cityId" to cityId,
                "name" to name, "phone" to phone, "provinceId" to provinceId,
                "streetId" to streetId, "id" to addressId,
                "isDefault" to isDefault
            )
        )
        // Success sets true and any failure sets false, so observers get one boolean per request;
        // the fail callback's two arguments are ignored.
        retrofitDsl.onSuccess {
            viewModel.modifyAddressLV.value = true
        }
        retrofitDsl.onFail { _, _ ->
            viewModel.modifyAddressLV.value = false
        }
    }

}
