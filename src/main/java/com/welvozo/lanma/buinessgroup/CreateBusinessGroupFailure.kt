/*
 * Sets createLV to false with only the server message. The error code is dropped.
 */
package com.welvozo.lanma.buinessgroup

class CreateBusinessGroupFailure(
    private val viewModel: BusinessGroupViewModel
): (String, Int) -> Unit {

    override fun invoke(msg: String, code: Int) {
        viewModel.createLV.value = Pair(false, msg)
    }
}
