/*
 * Sets dismissGroupLV to false when the group deletion request fails, ignoring msg and code.
 */
package com.welvozo.lanma.buinessgroup

internal class DismissGroupFailHandler(
    private val model: BusinessGroupViewModel
) : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        model.dismissGroupLV.value = false
    }
}
