/*
 * Success callback for adding a blacklist member; it posts Pair(true, null) to createLV and
 * ignores the result payload.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.BaseResult

internal class AddBlackListSuccess(
    private val model: BusinessGroupViewModel
) : Function1<BaseResult<Any>, Unit> {

    override fun invoke(result: BaseResult<Any>) {
        model.createLV.value = Pair(true, null)
    }
}
