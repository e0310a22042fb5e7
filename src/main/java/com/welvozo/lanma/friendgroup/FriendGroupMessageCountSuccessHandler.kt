/*
 * Publishes the count carried in a successful result's data to friendGroupMessageCountLV, with no
 * generation check.
 */
package com.welvozo.lanma.friendgroup

import com.welvozo.common.component.bean.BaseResult

internal class FriendGroupMessageCountSuccessHandler(
    private val viewModel: FriendGroupViewModel,
) : (BaseResult<Int>) -> Unit {
    override fun invoke(result: BaseResult<Int>) {
        viewModel.friendGroupMessageCountLV.value = result.data
    }

}
