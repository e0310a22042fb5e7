/*
 * Copies the response's data into exchangeCoinRenderLV, replacing the earlier value, so observers
 * get the latest ExchangeCoinRender.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.ExchangeCoinRender

class RenderExchangeCoinSuccess(private val viewModel: MeViewModel):(BaseResult<ExchangeCoinRender>)->Unit  {

    override operator fun invoke(it: BaseResult<ExchangeCoinRender>) {

        viewModel.exchangeCoinRenderLV.value = it.data
    }
}
