/*
 * Any failed friend group list fetch publishes null, and no generation check applies here.
 */
package com.welvozo.lanma.friendgroup

internal class FriendGroupListFailHandler(
    private val viewModel: FriendGroupViewModel,
) : (String, Int) -> Unit {
    override fun invoke(msg: String, i: Int) {
        viewModel.friendGroupLV.value = null
    }

}
