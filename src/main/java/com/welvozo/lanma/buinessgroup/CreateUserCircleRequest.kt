/*
 * Packs a circle's head image, introduction, name, city concern type and follow price into a map
 * for createCircle. It registers handlers that set createBusinessCircleVL to true on success or
 * false on failure.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService
import java.math.BigDecimal

class CreateUserCircleRequest(
    private val headImg: String,
    private val introduce: String,
    private val name: String,
    private val cityConcernType: Int,
    private val followPrice: BigDecimal,
    private val viewModel: BusinessGroupViewModel
): (RetrofitDSL<BaseResult<Any>>) -> Unit {
    override fun invoke(retrofit: RetrofitDSL<BaseResult<Any>>) {
        val data = hashMapOf<String, Any>()
        data["headImg"] = headImg
        data["introduce"] = introduce
        data["name"] = name
        data["cityConcernType"] = cityConcernType
        // followPrice goes into the map as a BigDecimal and is not turned into a string or a
        // double, so the network layer decides how it is serialized.
        data["followPrice"] = followPrice
        retrofit.api = Net.create(LanmaApiService::class.java).createCircle(data)
        retrofit.onSuccess(CreateUserCircleSuccess(viewModel))
        retrofit.onFail(CreateUserCircleFailure(viewModel))
    }
}
