/*
 * Success callback that publishes Pair(true, item) on upDownGoodLV, passing back the same item the
 * request was built with.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.ShopGood

class UpDownGoodSuccess(private val viewModel: StoreViewModel, private val item: ShopGood) : (BaseResult<Any>) -> Unit {
    override fun invoke(p1: BaseResult<Any>) {
        viewModel.upDownGoodLV.value = Pair(true, item)
    }
}
