/*
 * Failure callback that sets momentInterestLV to false, ignoring both arguments.
 */
package com.welvozo.lanma.friendgroup

class SetMomentInterestFailure(private val viewModel: FriendGroupViewModel) : (String, Int) -> Unit {
    override fun invoke(p1: String, p2: Int) {
        viewModel.momentInterestLV.value = false
    }
}
