/*
 * Posts true with no message to createLV when disbanding succeeds; the response body is not read.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.BaseResult

internal class DisbandUserCircleSuccessHandler(
    private val model: BusinessGroupViewModel
) : (BaseResult<Any>) -> Unit {
    override fun invoke(it: BaseResult<Any>) {
        model.createLV.value = Pair(true, null)
    }
}
