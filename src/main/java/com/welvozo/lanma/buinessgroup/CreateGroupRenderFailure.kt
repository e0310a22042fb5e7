/*
 * Sets createGroupRenderLV to false, with no data and the failure message. The code is dropped.
 */
package com.welvozo.lanma.buinessgroup

class CreateGroupRenderFailure(
    private val viewModel: BusinessGroupViewModel
): (String, Int) -> Unit {

    override fun invoke(msg: String, code: Int) {
        viewModel.createGroupRenderLV.value = Triple(false, null,  msg)
    }
}
