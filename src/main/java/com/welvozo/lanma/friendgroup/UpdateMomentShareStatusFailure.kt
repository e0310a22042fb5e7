/*
 * Failure callback that sets momentShareActionLV to (openShare, false), so observers can tell
 * which direction failed.
 */
package com.welvozo.lanma.friendgroup

class UpdateMomentShareStatusFailure(private val viewModel: FriendGroupViewModel, private val openShare: Boolean) : (String, Int) -> Unit {
    override fun invoke(p1: String, p2: Int) {
        viewModel.momentShareActionLV.value = Pair(openShare, false)
    }
}
