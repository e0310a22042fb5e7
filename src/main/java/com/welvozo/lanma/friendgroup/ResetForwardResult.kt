/*
 * Clears the forward result flag so observers see it as false.
 */
package com.welvozo.lanma.friendgroup

/**
 * 将转发结果设为 false
 */
internal fun resetForwardResult(viewModel: FriendGroupViewModel) {
    viewModel.forwardResultLV.value = false
}
