/*
 * Success callback that wraps the whole PageDataResult in a DistributionGoodsResult with true, the
 * page number and the category id, then posts it to distributionGoodsLV.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.PageDataResult
import com.welvozo.lanma.bean.Good

internal class DistributionGoodsSuccess(
    private val pageNum: Int,
    private val categoryId: Long?,
    private val viewModel: StoreViewModel
) :
    (PageDataResult<Good>) -> Unit {
    override fun invoke(it: PageDataResult<Good>) {
        viewModel.distributionGoodsLV.value = StoreViewModel.DistributionGoodsResult(true, pageNum, it, categoryId)
    }
}
