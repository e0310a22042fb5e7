/*
 * Sets up a RetrofitDSL request that loads the return express-company list for one refund. Its
 * success handler publishes that list and its failure handler publishes null. Both write to
 * renderOrderReturnGoodsLV, so observers watch one field for either outcome.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.ExpressCompany
import com.welvozo.lanma.utils.LanmaApiService

class RenderOrderReturnGoodsRequest(private val refundId: Long, private val viewModel: StoreViewModel) : (RetrofitDSL<BaseResult<List<ExpressCompany>>>) -> Unit {
    override fun invoke(request: RetrofitDSL<BaseResult<List<ExpressCompany>>>) {
        request.api = Net.create(LanmaApiService::class.java).getReturnExpressCompanies(refundId)
        request.onSuccess(RenderOrderReturnGoodsSuccess(viewModel))
        request.onFail(RenderOrderReturnGoodsFail(viewModel))
    }
}
