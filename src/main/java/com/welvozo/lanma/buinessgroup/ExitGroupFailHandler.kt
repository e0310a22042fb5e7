/*
 * Sets exitBuinessGroupLV to false when leaving the group fails; msg and code are dropped.
 */
package com.welvozo.lanma.buinessgroup

internal class ExitGroupFailHandler(
    private val model: BusinessGroupViewModel
) : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        model.exitBuinessGroupLV.value = false
    }
}
