/*
 * On failure, sets meInfoLV to null and ignores both arguments.
 */
package com.welvozo.common.util.net.user

internal class MeInfoFailHandler(
    private val viewModel: UserViewModel
) : (String, Int) -> Unit {
    override fun invoke(msg: String, i: Int) {
        viewModel.meInfoLV.value = null
    }
}
