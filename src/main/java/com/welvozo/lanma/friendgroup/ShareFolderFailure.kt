/*
 * Failure callback that clears shareFolderLV to null, ignoring both arguments.
 */
package com.welvozo.lanma.friendgroup

class ShareFolderFailure(private val viewModel: FriendGroupViewModel) : (String, Int) -> Unit {
    override fun invoke(p1: String, p2: Int) {
        viewModel.shareFolderLV.value = null
    }
}
