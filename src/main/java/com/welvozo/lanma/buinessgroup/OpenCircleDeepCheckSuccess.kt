package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.BaseResult

internal class OpenCircleDeepCheckSuccess(private val viewModel: BusinessGroupViewModel) : Function1<BaseResult<Any>, Unit> {
    /** Posts true to openCircleDeepCheckLV when the request succeeds. */
    override fun invoke(result: BaseResult<Any>) {
        // The response body is ignored; observers only learn that the call succeeded.
        viewModel.openCircleDeepCheckLV.value = true
    }
}
