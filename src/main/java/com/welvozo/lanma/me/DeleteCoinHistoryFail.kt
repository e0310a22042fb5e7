/*
 * Failure callback that publishes false paired with the record id whose deletion failed.
 */
package com.welvozo.lanma.me

internal class DeleteCoinHistoryFail(
    private val viewModel: MeViewModel,
    private val id: Long
) : (String, Int) -> Unit {

    override fun invoke(errorMsg: String, code: Int) {
        viewModel.deleteCoinHistoryLV.value = false to id
    }
}
