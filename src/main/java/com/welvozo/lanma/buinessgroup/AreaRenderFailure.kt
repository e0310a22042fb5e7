/*
 * Failure callback for area rendering; it posts Pair(false, null) to areaRenderLV.
 */
package com.welvozo.lanma.buinessgroup

internal class AreaRenderFailure(private val model:BusinessGroupViewModel)
    : Function2<String, Int, Unit> {

    override fun invoke(msg: String, code: Int) {
        model.areaRenderLV.value = Pair(false, null)
    }
}
