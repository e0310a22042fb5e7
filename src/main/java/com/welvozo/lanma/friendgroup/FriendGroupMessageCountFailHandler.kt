/*
 * A failed message count fetch publishes 0 rather than null to the count LiveData.
 */
package com.welvozo.lanma.friendgroup

internal class FriendGroupMessageCountFailHandler(
    private val viewModel: FriendGroupViewModel,
) : (String, Int) -> Unit {
    override fun invoke(msg: String, i: Int) {
        viewModel.friendGroupMessageCountLV.value = 0
    }

}
