/*
 * Failure callback that sets myMomentShareSettingLV to false, ignoring both arguments.
 */
package com.welvozo.lanma.friendgroup

class UpdateMyMomentShareSettingFailure(private val viewModel: FriendGroupViewModel) : (String, Int) -> Unit {
    override fun invoke(p1: String, p2: Int) {
        viewModel.myMomentShareSettingLV.value = false
    }

}
