package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.ExpressDetail
import com.welvozo.lanma.utils.LanmaApiService

/** 查询订单物流详情请求 */
internal fun expressDetailRequest(
    model: StoreViewModel,
    orderId: Long
): (RetrofitDSL<BaseResult<ExpressDetail>>) -> Unit = { retrofit ->
    retrofit.setApi(
        Net.create(LanmaApiService::class.java).getOrderExpress(orderId)
    )
    retrofit.onSuccess { result ->
        model.expressDetailLV.value = result.data
    }
    retrofit.onFail { _, _ ->
        model.expressDetailLV.value = null
    }
}
