/*
 * Success callback that posts the returned link string, possibly null, to the QR link LiveData.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult

internal class GetWxQrLinkSuccess(
    private val viewModel: MeViewModel,
) : Function1<BaseResult<String>, Unit> {
    override fun invoke(result: BaseResult<String>) {
        viewModel.wxQrLinkLV.value = result.data
    }
}
