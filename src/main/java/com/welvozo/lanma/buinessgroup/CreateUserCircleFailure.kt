/*
 * Reports a failed circle creation by setting createBusinessCircleVL to false. The message and the
 * code are ignored.
 */
package com.welvozo.lanma.buinessgroup

class CreateUserCircleFailure(
    private val viewModel: BusinessGroupViewModel
): (String, Int) -> Unit {

    override fun invoke(msg: String, code: Int) {
        viewModel.createBusinessCircleVL.value = false
    }
}
