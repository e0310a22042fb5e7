/*
 * Success callback that posts only the response's data to distributionOrderDetailLV, dropping the
 * rest of the BaseResult wrapper.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.DistributionOrderDetail

internal class DistributionOrderDetailSuccess(private val viewModel: StoreViewModel) :
    (BaseResult<DistributionOrderDetail>) -> Unit {
    override fun invoke(it: BaseResult<DistributionOrderDetail>) {
        viewModel.distributionOrderDetailLV.value = it.data
    }
}
