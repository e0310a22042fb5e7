/*
 * Publishes Triple(false, pageNum, null) on failure, so observers know which page failed to load.
 */
package com.welvozo.lanma.friendgroup

internal class FriendGroupReadMessageFailHandler(
    private val viewModel: FriendGroupViewModel,
    private val pageNum: Int,
) : (String, Int) -> Unit {
    override fun invoke(msg: String, i: Int) {
        viewModel.getFriendGroupReadMessageLV.value = Triple(false, pageNum, null)
    }

}
