/*
 * Sets dismissGroupLV to true once the group deletion succeeds; the response body is ignored.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.BaseResult

internal class DismissGroupSuccessHandler(
    private val model: BusinessGroupViewModel
) : (BaseResult<Any>) -> Unit {
    override fun invoke(it: BaseResult<Any>) {
        model.dismissGroupLV.value = true
    }
}
