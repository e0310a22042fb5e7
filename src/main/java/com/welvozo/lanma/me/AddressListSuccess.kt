/*
 * Publishes the address list from a successful response's data field into addressListLV. The
 * failure handler writes null to this same LiveData instead.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.Address

internal class AddressListSuccess(
    private val viewModel: MeViewModel
) : (BaseResult<List<Address>>) -> Unit {
    override fun invoke(it: BaseResult<List<Address>>) {
        viewModel.addressListLV.value = it.data
    }
}
