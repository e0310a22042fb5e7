/*
 * Failure callback for the deep-black call; it posts false to addCircleDeepBlackLV.
 */
package com.welvozo.lanma.buinessgroup

internal class AddCircleDeepBlackFailure(
    private val model:BusinessGroupViewModel
) : Function2<String, Int, Unit> {

    override fun invoke(msg: String, code: Int) {
        model.addCircleDeepBlackLV.value = false
    }
}
