/*
 * Success callback that publishes true paired with the deleted address, letting observers drop
 * that exact entry.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.Address

internal class DeleteAddressSuccess(
    private val viewModel: MeViewModel,
    private val address: Address
) : (BaseResult<Any>) -> Unit {

    override fun invoke(it: BaseResult<Any>) {
        viewModel.deleteAddressLV.value = true to address
    }
}
