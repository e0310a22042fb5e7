/*
 * Publishes the result's rows, not its data field, to luckNumberLV; the failure handler writes
 * null there instead.
 */
package com.welvozo.lanma.friendgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.LuckNumberBean

internal class ListUserLuckNumberSuccess(
    private val viewModel: FriendGroupViewModel
) : (BaseResult<List<LuckNumberBean>>) -> Unit {
    
    override fun invoke(page: BaseResult<List<LuckNumberBean>>) {
        viewModel.luckNumberLV.value = page.rows
    }
}
