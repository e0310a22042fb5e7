/*
 * Reports a failed status update on createLV with both values in the text, for example "code:500,
 * msg:denied".
 */
package com.welvozo.lanma.buinessgroup

class ConfirmApplyFailure(
    private val viewModel: BusinessGroupViewModel
): (String, Int) -> Unit {

    override fun invoke(msg: String, code: Int) {
        viewModel.createLV.value = Pair(false, "code:$code, msg:$msg")
    }
}
