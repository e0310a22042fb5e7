/*
 * Posts Pair(true, address) to getDefalutAddressLV, with the address taken from the successful
 * response's data field.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.Address

internal class DefaultAddressSuccess(
    private val viewModel: MeViewModel
) : (BaseResult<Address>) -> Unit {
    override fun invoke(it: BaseResult<Address>) {
        viewModel.getDefalutAddressLV.value = Pair(true, it.data)
    }
}
