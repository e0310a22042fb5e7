/*
 * Success callback that hands the paged friend-moments result to the view model.
 */
package com.welvozo.lanma.friendgroup

import com.welvozo.common.component.bean.PageDataResult
import com.welvozo.lanma.bean.FriendGroupInfo

internal class FriendGroupViewModelGetFriendListSuccess(
    private val viewModel: FriendGroupViewModel
) : (PageDataResult<FriendGroupInfo>) -> Unit {
    override fun invoke(result: PageDataResult<FriendGroupInfo>) {
        // 仅构建日志文本，不输出
        val message = "getFriendList: success total=${result.total} rows=${result.rows?.size ?: 0}"
        
        // The whole page object is published, so observers get total as well as rows, and rows may
        // be null.
        viewModel.friendGroupLV.value = result
    }
}
