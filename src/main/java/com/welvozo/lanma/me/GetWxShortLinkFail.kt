/*
 * Failure callback that sets the WeChat short link LiveData to null.
 */
package com.welvozo.lanma.me

internal class GetWxShortLinkFail(
    private val viewModel: MeViewModel,
) : Function2<String, Int, Unit> {
    override fun invoke(msg: String, errorCode: Int) {
        viewModel.wxShortLinkLV.value = null
    }
}
