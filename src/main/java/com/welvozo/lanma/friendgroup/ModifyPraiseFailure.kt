/*
 * On failure, posts false paired with the same info object, which the success path would otherwise
 * have changed.
 */
package com.welvozo.lanma.friendgroup

import com.welvozo.lanma.bean.FriendGroupInfo

internal class ModifyPraiseFailure(
    private val viewModel: FriendGroupViewModel,
    private val info: FriendGroupInfo
) : (String, Int) -> Unit {
    
    override fun invoke(msg: String, code: Int) {
        viewModel.praiseLV.value = Pair(false, info)
    }
}
