/*
 * Failure callback for deleting a whole moment: it posts (false, info) to deleteLV, so observers
 * know which entry is still there.
 */
package com.welvozo.lanma.friendgroup

import com.welvozo.lanma.bean.FriendGroupInfo
import kotlin.Pair

class DeleteFriendGroupFail(
    private val viewModel: FriendGroupViewModel,
    private val info: FriendGroupInfo
) : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        viewModel.deleteLV.value = Pair(false, info)
    }
}
