/*
 * Sets up a RetrofitDSL for a points withdrawal. invoke sends payPassword, pointsAmount and
 * withdrawWay through submitPointCash. It then registers callbacks that set
 * applyIntegralWithdrawLV on the shared MeViewModel.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

//积分提现申请
class ApplyIntegralWithdrawRequest(
    private val payPassword: String,
    private val pointsAmount: String,
    private val withdrawWay: Int,
    private val viewModel: MeViewModel
)
    : (RetrofitDSL<BaseResult<Any>>) -> Unit {

    override fun invoke(retrofit: RetrofitDSL<BaseResult<Any>>) {
        // pointsAmount is sent as a String, while withdrawWay stays an Int.
        retrofit.api = Net.create(LanmaApiService::class.java)
            .submitPointCash(mapOf(
                "payPassword" to payPassword,
                "pointsAmount" to pointsAmount,
                "withdrawWay" to withdrawWay
            ))
        retrofit.onSuccess(ApplyIntegralWithdrawOnSuccess(viewModel))
        retrofit.onFail(ApplyIntegralWithdrawOnFail(viewModel))
    }
}
