/*
 * Success callback that posts a Triple of true, the requested page number and the whole
 * PageDataResult to distributionOrderListLV.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.PageDataResult
import com.welvozo.lanma.bean.DistributionOrder

internal class DistributionOrderListSuccess(private val viewModel: StoreViewModel, private val pageNum: Int) :
    (PageDataResult<DistributionOrder>) -> Unit {
    override fun invoke(it: PageDataResult<DistributionOrder>) {
        viewModel.distributionOrderListLV.value = Triple(true, pageNum, it)
    }
}
