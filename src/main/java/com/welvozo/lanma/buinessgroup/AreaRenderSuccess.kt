/*
 * Success callback for area rendering; it posts Pair(true, result.data) to areaRenderLV, so the
 * AreaRender payload reaches observers.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.AreaRender

internal class AreaRenderSuccess(private val model:BusinessGroupViewModel)
    : Function1<BaseResult<AreaRender>, Unit> {

    override fun invoke(result: BaseResult<AreaRender>) {
        model.areaRenderLV.value = Pair(true, result.data)
    }
}
