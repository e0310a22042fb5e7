/*
 * Failure callback that sets getAddressLV to null, so observers must treat null as a failed fetch.
 */
package com.welvozo.lanma.me

internal class GetAddressFail(
    private val viewModel: MeViewModel
) : (String, Int) -> Unit {

    override fun invoke(errorMsg: String, code: Int) {
        viewModel.getAddressLV.value = null
    }
}
