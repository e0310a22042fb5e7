/*
 * Sets deleteAccountLV to true once cancellation succeeds; the response data is not read.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult

class RemoveAccountSuccess(private val viewModel: MeViewModel):(BaseResult<Any>)->Unit  {

    override operator fun invoke(it: BaseResult<Any>) {

        viewModel.deleteAccountLV.value = true
    }
}
