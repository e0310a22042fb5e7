/*
 * Sets exitBuinessGroupLV to true once leaving the group succeeds, without reading the response.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.BaseResult

internal class ExitGroupSuccessHandler(
    private val model: BusinessGroupViewModel
) : (BaseResult<Any>) -> Unit {
    override fun invoke(it: BaseResult<Any>) {
        model.exitBuinessGroupLV.value = true
    }
}
