/*
 * On failure, posts a DistributionGoodsResult holding false, the page number, no page data and the
 * category id, so the request's context is kept.
 */
package com.welvozo.lanma.store

internal class DistributionGoodsFailure(
    private val pageNum: Int,
    private val categoryId: Long?,
    private val viewModel: StoreViewModel
) : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        viewModel.distributionGoodsLV.value = StoreViewModel.DistributionGoodsResult(false, pageNum, null, categoryId)
    }
}
