package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.BaseResult

/**
 * Posts to createLV, shared with transfer and member-update results.
 */
internal class UpdateIsAdminSuccess(private val viewModel: BusinessGroupViewModel) : Function1<BaseResult<Any>, Unit> {
    /** Posts a success pair to createLV when the update succeeds. */
    override fun invoke(result: BaseResult<Any>) {
        viewModel.createLV.value = Pair(true, null)
    }
}
