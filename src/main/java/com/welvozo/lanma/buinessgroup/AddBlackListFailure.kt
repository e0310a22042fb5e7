/*
 * Failure callback for adding a blacklist member; it posts Pair(false, null) to createLV.
 */
package com.welvozo.lanma.buinessgroup

internal class AddBlackListFailure(
    private val model: BusinessGroupViewModel
) : Function2<String, Int, Unit> {

    override fun invoke(msg: String, code: Int) {
        model.createLV.value = Pair(false, null)
    }
}
