/*
 * Success callback that ignores the response body and sets exchangeCoinLV to true.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult

internal class ExchangeCoinSuccess(
    private val viewModel: MeViewModel
) : (BaseResult<Any>) -> Unit {

    override fun invoke(it: BaseResult<Any>) {
        viewModel.exchangeCoinLV.value = true
    }
}
