/*
 * Success callback that publishes true paired with the deleted record's id.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult

internal class DeleteCoinHistorySuccess(
    private val viewModel: MeViewModel,
    private val id: Long
) : (BaseResult<Any>) -> Unit {

    override fun invoke(it: BaseResult<Any>) {
        viewModel.deleteCoinHistoryLV.value = true to id
    }
}
