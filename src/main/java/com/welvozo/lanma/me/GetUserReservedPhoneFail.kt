/*
 * Failure callback that clears the reserved-phone LiveData to null, ignoring the message and code.
 */
package com.welvozo.lanma.me

import kotlin.Unit

internal class GetUserReservedPhoneFail(
    private val viewModel: MeViewModel,
) : Function2<String, Int, Unit> {
    override fun invoke(msg: String, errorCode: Int) {
        viewModel.userReservedPhoneLV.value = null
    }
}
