/*
 * Failure handler that clears withdrawPointRenderLV to null, ignoring the message and code.
 */
package com.welvozo.lanma.me

class WithdrawPointsRenderFailCallback(private val model:MeViewModel) : Function2<String, Int, Unit> {
    override fun invoke(p1: String, p2: Int) {
        model.withdrawPointRenderLV.value = null
    }
}
