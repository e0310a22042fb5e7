/*
 * On failure, sets the VIP config LiveData to null; the message and code are unused.
 */
package com.welvozo.lanma.me

internal class GetVipConfigsFail(
    private val viewModel: MeViewModel,
) : Function2<String, Int, Unit> {
    override fun invoke(msg: String, errorCode: Int) {
        viewModel.vipConfigsLV.value = null
    }
}
