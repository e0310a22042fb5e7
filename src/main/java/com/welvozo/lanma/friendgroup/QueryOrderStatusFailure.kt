/*
 * Failure callback that clears queryOrderStatusLV to null, ignoring both arguments.
 */
package com.welvozo.lanma.friendgroup

class QueryOrderStatusFailure(private val viewModel: FriendGroupViewModel) : (String, Int) -> Unit {
    override fun invoke(p1: String, p2: Int) {
        viewModel.queryOrderStatusLV.value = null
    }
}
