package com.welvozo.lanma.buinessgroup

internal class TransferGroupOwnerFailure(private val viewModel: BusinessGroupViewModel) : Function2<String, Int, Unit> {
    /** Posts false to transferGroupLV when the transfer fails. */
    override fun invoke(msg: String, code: Int) {
        // The error msg and code are discarded, so observers cannot show them.
        viewModel.transferGroupLV.value = false
    }
}
