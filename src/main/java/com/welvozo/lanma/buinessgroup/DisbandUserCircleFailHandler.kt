/*
 * On disband failure, posts false with the failure message to createLV.
 */
package com.welvozo.lanma.buinessgroup

internal class DisbandUserCircleFailHandler(
    private val model: BusinessGroupViewModel
) : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        model.createLV.value = Pair(false, msg)
    }
}
