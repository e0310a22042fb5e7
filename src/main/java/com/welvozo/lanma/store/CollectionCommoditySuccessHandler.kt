/*
 * Posts true and the good's id to saveGoodLV when the collect-commodity call succeeds, so
 * observers can tell which item changed.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult

internal class CollectionCommoditySuccessHandler(
    private val viewModel: StoreViewModel,
    private val goodId: Long
) : (BaseResult<Any>) -> Unit {
    override fun invoke(it: BaseResult<Any>) {
        viewModel.saveGoodLV.value = Pair(true, goodId)
    }

}
