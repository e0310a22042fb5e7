/*
 * Reports a failed blacklist removal on createLV as false with no message.
 */
package com.welvozo.lanma.buinessgroup

class DelBlackListFailure(
    private val viewModel: BusinessGroupViewModel
): (String, Int) -> Unit {

    override fun invoke(msg: String, code: Int) {
        viewModel.createLV.value = Pair(false, null)
    }
}
