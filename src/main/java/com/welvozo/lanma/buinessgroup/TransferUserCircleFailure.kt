package com.welvozo.lanma.buinessgroup

internal class TransferUserCircleFailure(private val viewModel: BusinessGroupViewModel) : Function2<String, Int, Unit> {
    /** Posts a failure pair to createLV when the transfer fails. */
    override fun invoke(msg: String, code: Int) {
        // The second slot stays null; msg is not forwarded to observers.
        viewModel.createLV.value = Pair(false, null)
    }
}
