/*
 * Sets up a RetrofitDSL for the add-address request. invoke builds the request body from the
 * constructor fields. It then attaches callbacks that report the outcome on the shared
 * MeViewModel's modifyAddressLV.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

//添加地址
class AddAddressRequest(
    private val address: String,
    private val areaId: Long,
    private val cityId: Long,
    private val name: String,
    private val phone: String,
    private val provinceId: Long,
    private val streetId: Long,
    private val isDefault: Boolean,
    private val viewModel: MeViewModel
): (RetrofitDSL<BaseResult<Any>>) -> Unit {

    /**
     * The map mixes Strings, Longs and a Boolean, so each value is sent with its own type rather
     * than converted to text.
     */
    override fun invoke(retrofit: RetrofitDSL<BaseResult<Any>>) {
        // 使用 LanmaApiService 接口中的 addAddress 方法
        retrofit.api = Net.create(LanmaApiService::class.java).addAddress(
            mapOf(
                "address" to address,
                "areaId" to areaId,
                "cityId" to cityId,
                "name" to name,
                "phone" to phone,
                "provinceId" to provinceId,
                "streetId" to streetId,
                "isDefault" to isDefault
            )
        )
        // Both callbacks write to the same LiveData, so observers see true after success and false
        // after failure.
        retrofit.onSuccess(AddAddressOnSuccess(viewModel))
        retrofit.onFail(AddAddressOnFail(viewModel))
    }
}
