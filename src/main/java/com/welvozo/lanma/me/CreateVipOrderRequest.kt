package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

/**
 * Sends the pay password and VIP config id as one map, keyed "payPassword" and "vipConfigId", to
 * createVipOrder, with "targetUserId" added when the package is a gift.
 */
internal class CreateVipOrderRequest(
    private val payPassword: String,
    private val vipConfigId: Long,
    private val viewModel: MeViewModel,
    private val targetUserId: String? = null
) : (RetrofitDSL<BaseResult<Any>>) -> Unit {

    override fun invoke(retrofitDSL: RetrofitDSL<BaseResult<Any>>) {
        val map: HashMap<String, Any> = hashMapOf("payPassword" to payPassword, "vipConfigId" to vipConfigId)
        if (!targetUserId.isNullOrEmpty()) map["targetUserId"] = targetUserId
        retrofitDSL.api = Net.create(LanmaApiService::class.java).createVipOrder(map)
        retrofitDSL.onSuccess(CreateVipOrderSuccessHandler(viewModel))
        retrofitDSL.onFail(CreateVipOrderFailHandler(viewModel))
    }
}
