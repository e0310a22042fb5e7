/*
 * Publishes the result's Boolean data to customerLV, as the counterpart of the fail handler's
 * false.
 */
package com.welvozo.common.util.net.user

import com.welvozo.common.component.bean.BaseResult

internal class CustomerRelationSuccessHandler(
    private val viewModel: UserViewModel
) : (BaseResult<Boolean>) -> Unit {
    override fun invoke(it: BaseResult<Boolean>) {
        viewModel.customerLV.value = it.data
    }
}
