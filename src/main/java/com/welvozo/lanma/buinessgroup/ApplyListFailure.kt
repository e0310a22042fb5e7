/*
 * Failure callback for loading applications; it sets circleApplyStateLV to null and replaces any
 * earlier list.
 */
package com.welvozo.lanma.buinessgroup

internal class ApplyListFailure(
    private val model:BusinessGroupViewModel
) : Function2<String, Int, Unit> {

    override fun invoke(msg: String, code: Int) {
        model.circleApplyStateLV.value = null
    }
}
