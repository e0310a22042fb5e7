package com.welvozo.lanma.buinessgroup

/**
 * Unlike the success handler, failure raises no TUICore event.
 */
internal class UpdateCircleMemberFailure(private val viewModel: BusinessGroupViewModel) : Function2<String, Int, Unit> {
    /** Posts a failure pair to createLV when the update fails. */
    override fun invoke(msg: String, code: Int) {
        viewModel.createLV.value = Pair(false, null)
    }
}
