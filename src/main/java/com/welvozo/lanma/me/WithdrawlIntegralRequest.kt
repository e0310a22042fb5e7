/*
 * Submits a points withdrawal through addPointsWithdrawCash, sending the pay password, the amount
 * and the withdrawal way. Success or failure is reported as true or false on the view model's
 * withdrawLV.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

class WithdrawlIntegralRequest(
    private val payPassword:String,
    private val pointsAmount:String,
    private val withdrawWay:Int,
    private val viewModel:MeViewModel
) : (RetrofitDSL<BaseResult<Any>>) -> Unit{
    override fun invoke(retrofitDSL: RetrofitDSL<BaseResult<Any>>) {
        retrofitDSL.setApi(
            Net.create(LanmaApiService::class.java)
                .addPointsWithdrawCash(
                    mapOf(
                    "payPassword" to payPassword,
                    "pointsAmount" to pointsAmount,
                    "withdrawWay" to withdrawWay
                    )
                )
        )
        retrofitDSL.onSuccess(WithdrawlIntegralSuccess(viewModel))
        retrofitDSL.onFail(WithdrawlIntegralFail(viewModel))
    }

}
