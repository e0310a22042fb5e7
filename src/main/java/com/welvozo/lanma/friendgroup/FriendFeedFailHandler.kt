/*
 * On a failed friend feed fetch, clears the published feed to null, unless a newer feed request
 * has started since this one.
 */
package com.welvozo.lanma.friendgroup

internal class FriendFeedFailHandler(
    private val requestGeneration: Long,
    private val viewModel: FriendGroupViewModel,
) : (String, Int) -> Unit {
    override fun invoke(msg: String, i: Int) {
        // ignore responses of superseded requests
        if (requestGeneration != viewModel.friendFeedRequestGeneration) {
            return
        }
        viewModel.friendGroupFeedLV.value = null
    }

}
