/*
 * Publishes Triple(true, pageNum, result) on success, where the first element flags success and
 * the second tells observers which page this result fills.
 */
package com.welvozo.lanma.friendgroup

import com.welvozo.common.component.bean.PageDataResult
import com.welvozo.lanma.bean.FriendGroupUnReadMessage

internal class FriendGroupReadMessageSuccessHandler(
    private val viewModel: FriendGroupViewModel,
    private val pageNum: Int,
) : (PageDataResult<FriendGroupUnReadMessage>) -> Unit {
    override fun invoke(result: PageDataResult<FriendGroupUnReadMessage>) {
        viewModel.getFriendGroupReadMessageLV.value = Triple(true, pageNum, result)
    }

}
