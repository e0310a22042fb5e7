/*
 * Sets up a paged point-records call on a RetrofitDSL, with an optional creation-time range as a
 * filter. It routes the page to pointsDetailsLV through PointsDetailsSuccess or PointsDetailsFail,
 * and both handlers are tagged with pageNum.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.PageDataResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.PointRecord
import com.welvozo.lanma.utils.LanmaApiService

internal class PointsDetailsRequest(
    private val pageNum: Int,
    private val pageSize: Int,
    private val beginCreateTime: String?,
    private val endCreateTime: String?,
    private val model: MeViewModel
) : (RetrofitDSL<PageDataResult<PointRecord>>) -> Unit {
    override fun invoke(retrofit: RetrofitDSL<PageDataResult<PointRecord>>) {
        // Any lets the time strings share the map with the Int paging values.
        val map =
            hashMapOf<String, Any>("pageNum" to pageNum, "pageSize" to pageSize)
        // A null or empty bound is left out of the map, so either end of the range can be open.
        // For example, if only beginCreateTime is set, the map holds pageNum, pageSize and
        // createTimeStart.
        if (!beginCreateTime.isNullOrEmpty()) {
            map["createTimeStart"] = beginCreateTime
        }
        if (!endCreateTime.isNullOrEmpty()) {
            map["createTimeEnd"] = endCreateTime
        }
        retrofit.setApi(Net.create(LanmaApiService::class.java).listPointRecords(map))
        retrofit.onSuccess(PointsDetailsSuccess(model, pageNum))
        retrofit.onFail(PointsDetailsFail(model, pageNum))
    }
}
