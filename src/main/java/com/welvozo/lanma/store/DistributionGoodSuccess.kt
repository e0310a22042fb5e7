/*
 * Success callback that ignores the response body and posts true paired with the good id to
 * distributionGoodLV.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult

internal class DistributionGoodSuccess(private val viewModel: StoreViewModel, private val goodId: Long) :
    (BaseResult<Any>) -> Unit {
    override fun invoke(it: BaseResult<Any>) {
        viewModel.distributionGoodLV.value = (true to goodId)
    }
}
