package com.welvozo.lanma.friendgroup

internal class FriendGroupMessageCountFailHandler(
    private val viewModel: FriendGroupViewModel,
) : (String, Int) -> Unit {
    override fun invoke(msg: String, i: Int) {
        // debug text, built but not written to any log
        "getFriendGroupMessageCount: fail code=$i msg=$msg"
        // Failure reports zero, so a failed fetch looks the same as having no messages.
        viewModel.friendGroupMessageCountLV.value = 0
    }

}
