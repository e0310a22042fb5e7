/*
 * Failure callback that publishes false paired with the address, so observers know which deletion
 * failed.
 */
package com.welvozo.lanma.me

import com.welvozo.lanma.bean.Address

internal class DeleteAddressFail(
    private val viewModel: MeViewModel,
    private val address: Address
) : (String, Int) -> Unit {

    override fun invoke(errorMsg: String, code: Int) {
        viewModel.deleteAddressLV.value = false to address
    }
}
