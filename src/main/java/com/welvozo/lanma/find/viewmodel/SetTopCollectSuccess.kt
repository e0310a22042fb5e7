/*
 * Success callback for updateUserCollectsById. It posts Pair(true, isTop): the first value flags
 * success and the second repeats the requested state.
 */
package com.welvozo.lanma.find.viewmodel

import com.welvozo.common.component.bean.BaseResult

class SetTopCollectSuccess(
    private val viewModel: CollectionViewModel,
    private val isTop: Boolean,
) : (BaseResult<Any>) -> Unit {
    override fun invoke(it: BaseResult<Any>) {
        viewModel.setTopLV.value = Pair(true, isTop)
    }
}
