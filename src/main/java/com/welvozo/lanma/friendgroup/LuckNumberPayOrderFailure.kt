/*
 * On failure, sets createSBOrderLV to null and drops the message and code.
 */
package com.welvozo.lanma.friendgroup

internal class LuckNumberPayOrderFailure(
    private val viewModel: FriendGroupViewModel
) : (String, Int) -> Unit {
    
    override fun invoke(msg: String, code: Int) {
        viewModel.createSBOrderLV.value = null
    }
}
