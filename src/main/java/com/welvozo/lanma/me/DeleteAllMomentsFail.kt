/*
 * Failure callback that ignores the message and code and sets deleteAllMomentLV to false.
 */
package com.welvozo.lanma.me

internal class DeleteAllMomentsFail(
    private val viewModel: MeViewModel
) : (String, Int) -> Unit {

    override fun invoke(errorMsg: String, code: Int) {
        viewModel.deleteAllMomentLV.value = false
    }
}
