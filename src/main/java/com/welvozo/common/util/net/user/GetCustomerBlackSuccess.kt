/*
 * Publishes the Boolean data directly, so observers can receive null as well as true or false.
 */
package com.welvozo.common.util.net.user

import com.welvozo.common.component.bean.BaseResult

internal class GetCustomerBlackSuccess(private val viewModel: UserViewModel) : (BaseResult<Boolean?>) -> Unit {
    override fun invoke(it: BaseResult<Boolean?>) {
        viewModel.customerBlackLV.value = it.data
    }
}
