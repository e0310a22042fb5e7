/*
 * On failure, sets getUserLV to null and ignores both arguments.
 */
package com.welvozo.common.util.net.user

internal class UserByIdOrPhoneFailHandler(
    private val viewModel: UserViewModel
) : (String, Int) -> Unit {
    override fun invoke(msg: String, i: Int) {
        viewModel.getUserLV.value = null
    }
}
