/*
 * Success handler for exitGroup. It ignores the response body and sets cancelBuinessGroupLV to
 * true, paired with the group passed in.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.BusinessGroupBean

class CancelAttentionSuccess(
    private val viewModel: BusinessGroupViewModel,
    private val groupBean: BusinessGroupBean
): (BaseResult<Any>) -> Unit {
    override fun invoke(result: BaseResult<Any>) {
        viewModel.cancelBuinessGroupLV.value = Pair(true, groupBean)
    }
}
