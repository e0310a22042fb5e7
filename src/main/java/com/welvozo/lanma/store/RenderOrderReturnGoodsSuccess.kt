/*
 * Success callback that copies the response's data, the express-company list, into
 * renderOrderReturnGoodsLV, the same field its failure handler clears.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.ExpressCompany

class RenderOrderReturnGoodsSuccess(private val viewModel: StoreViewModel) : (BaseResult<List<ExpressCompany>>) -> Unit {
    override fun invoke(p1: BaseResult<List<ExpressCompany>>) {
        viewModel.renderOrderReturnGoodsLV.value = p1.data
    }
}
