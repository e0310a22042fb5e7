/*
 * Success callback that publishes luck number rows and their total to two LiveData values.
 */
package com.welvozo.lanma.friendgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.LuckNumberBean

internal class FriendGroupViewModelListSysLuckNumberByAppSuccess(
    private val viewModel: FriendGroupViewModel
) : (BaseResult<List<LuckNumberBean>>) -> Unit {
    override fun invoke(result: BaseResult<List<LuckNumberBean>>) {
        viewModel.luckNumberLV.value = result.rows
        // Reads rows and total rather than data. For example, total 40 with 10 rows yields
        // Pair(40, rows).
        viewModel.luckNumberWithTotalLV.value = Pair(result.total, result.rows)
    }
}
