/*
 * Failure handler for exitGroup. It ignores the message and the code, and sets
 * cancelBuinessGroupLV to false paired with the group.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.lanma.bean.BusinessGroupBean

class CancelAttentionFailure(
    private val viewModel: BusinessGroupViewModel,
    private val groupBean: BusinessGroupBean
): (String, Int) -> Unit {

    override fun invoke(msg: String, code: Int) {
        viewModel.cancelBuinessGroupLV.value = Pair(false, groupBean)
    }
}
