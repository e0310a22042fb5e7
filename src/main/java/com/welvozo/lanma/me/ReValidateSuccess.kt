/*
 * Sets reValidateLV to true on success; the response body is not read.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult

class ReValidateSuccess(private val viewModel: MeViewModel):(BaseResult<Any>)->Unit  {

    override operator fun invoke(it: BaseResult<Any>) {

        viewModel.reValidateLV.value = true
    }
}
