/*
 * Reports circle-member deletion success on createLV as true with no message, ignoring the
 * response body.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.BaseResult

internal class DeleteCircleMemberSuccessHandler(
    private val model: BusinessGroupViewModel
) : (BaseResult<Any>) -> Unit {
    override fun invoke(it: BaseResult<Any>) {
        model.createLV.value = Pair(true, null)
    }
}
