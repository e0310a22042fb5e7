package com.welvozo.lanma.store

import com.welvozo.common.component.bean.PageDataResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.DistributionOrder
import com.welvozo.lanma.utils.LanmaApiService

/** 分销订单列表请求 */
internal fun distributionOrderListRequest(
    model: StoreViewModel,
    pageNum: Int,
    pageSize: Int,
    beginCreateTime: String?,
    endCreateTime: String?,
    orderNo: String?,
    orderStatus: Int?
): (RetrofitDSL<PageDataResult<DistributionOrder>>) -> Unit = { retrofit ->
    val params = hashMapOf<String, Any>(
        "pageNum" to pageNum,
        "pageSize" to pageSize
    )
    if (!beginCreateTime.isNullOrEmpty()) params["beginCreateTime"] = "$beginCreateTime 00:00:00"
    if (!endCreateTime.isNullOrEmpty()) params["endCreateTime"] = "$endCreateTime 23:59:59"
    if (!orderNo.isNullOrEmpty()) params["orderNo"] = orderNo
    if (orderStatus != null && orderStatus != -1) params["orderStatus"] = orderStatus

    retrofit.setApi(
        Net.create(LanmaApiService::class.java).listDistributionOrders(params)
    )
    retrofit.onSuccess(DistributionOrderListSuccess(model, pageNum))
    retrofit.onFail { _, _ ->
        model.distributionOrderListLV.value = Triple(false, pageNum, null)
    }
}
