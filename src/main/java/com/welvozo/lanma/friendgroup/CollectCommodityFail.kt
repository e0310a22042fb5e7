/*
 * Posts false to collectLV on any collect failure, ignoring the message and code.
 */
package com.welvozo.lanma.friendgroup

class CollectCommodityFail(private val viewModel: FriendGroupViewModel) : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        viewModel.collectLV.value = false
    }
}
