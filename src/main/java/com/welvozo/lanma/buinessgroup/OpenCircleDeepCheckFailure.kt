package com.welvozo.lanma.buinessgroup

internal class OpenCircleDeepCheckFailure(private val viewModel: BusinessGroupViewModel) : Function2<String, Int, Unit> {
    /** Posts false to openCircleDeepCheckLV when the request fails. */
    override fun invoke(msg: String, code: Int) {
        // msg and code are dropped; observers see only false.
        viewModel.openCircleDeepCheckLV.value = false
    }
}
