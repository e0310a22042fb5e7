/*
 * Configures a RetrofitDSL to fetch one good's detail by goodId through
 * LanmaApiService.getGoodDetail. On success the response data is written to model.goodDetailLV,
 * and on failure null is written there, so observers receive either the detail or null.
 */
package com.welvozo.lanma.store

import com.google.gson.GsonBuilder
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.GoodDetail
import com.welvozo.lanma.utils.LanmaApiService

/** 查询商品详情请求 */
internal fun goodDetailRequest(
    model: StoreViewModel,
    goodId: Long
): (RetrofitDSL<BaseResult<GoodDetail>>) -> Unit = { retrofit ->
    retrofit.setApi(
        Net.create(LanmaApiService::class.java).getGoodDetail(goodId)
    )
    retrofit.onSuccess { result ->
        try {
            val gson = GsonBuilder().setPrettyPrinting().create()
            val json = gson.toJson(result.data)

            var startIndex = 0
            var segmentNumber = 1
            while (startIndex < json.length) {
                val endIndex = minOf(startIndex + 3000, json.length)
                json.substring(startIndex, endIndex)
                startIndex = endIndex
                segmentNumber++
            }
        } catch (e: Exception) {
        }

        // Sits outside the try block, so an exception thrown while serializing the data is
        // swallowed and the detail still reaches goodDetailLV.
        model.goodDetailLV.value = result.data
    }
    retrofit.onFail { msg, code ->
        model.goodDetailLV.value = null
    }
}
