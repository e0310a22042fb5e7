/*
 * Posts Triple(false, pageNum, null) to coinHistoryLV, so observers know which page failed to
 * load.
 */
package com.welvozo.lanma.me

internal class CoinHistoryFail(
    private val viewModel: MeViewModel,
    private val pageNum: Int
) : (String, Int) -> Unit {
    override fun invoke(p1: String, p2: Int) {
        viewModel.coinHistoryLV.value = Triple(false, pageNum, null)
    }
}
