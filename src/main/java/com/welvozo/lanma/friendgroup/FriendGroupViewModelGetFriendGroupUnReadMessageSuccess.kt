/*
 * Success callback for the unread-message request that passes the response list to the view model.
 */
package com.welvozo.lanma.friendgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.FriendGroupUnReadMessage

internal class FriendGroupViewModelGetFriendGroupUnReadMessageSuccess(
    private val viewModel: FriendGroupViewModel
) : (BaseResult<List<FriendGroupUnReadMessage>>) -> Unit {
    override fun invoke(result: BaseResult<List<FriendGroupUnReadMessage>>) {
        // 仅构建日志文本，不输出
        val message = "getFriendGroupUnReadMessage: success size=${result.data?.size ?: 0}"
        
        // data is passed as it is, so a success with no data still arrives as Pair(true, null).
        viewModel.unReadMessageLV.value = Pair(true, result.data)
    }
}
