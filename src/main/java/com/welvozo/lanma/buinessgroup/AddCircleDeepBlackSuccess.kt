/*
 * Success callback for the deep-black call; it posts true to addCircleDeepBlackLV and ignores the
 * returned result.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.BaseResult

internal class AddCircleDeepBlackSuccess(
    private val model:BusinessGroupViewModel
) : Function1<BaseResult<Any>, Unit> {

    override fun invoke(result: BaseResult<Any>) {
        model.addCircleDeepBlackLV.value = true
    }
}
