/*
 * Success callback that publishes the response's data field to getAddressLV and discards the rest
 * of the result.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.Address

internal class GetAddressSuccess(
    private val viewModel: MeViewModel
) : (BaseResult<Address>) -> Unit {

    override fun invoke(it: BaseResult<Address>) {
        viewModel.getAddressLV.value = it.data
    }
}
