package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.PageDataResult
import com.welvozo.lanma.bean.BusinessGroupBean

internal class FindUserCircleListSuccessHandler(
    private val filterApproved: Boolean,
    private val model: BusinessGroupViewModel,
    private val pageNum: Int
) : (PageDataResult<BusinessGroupBean>) -> Unit {
    override fun invoke(it: PageDataResult<BusinessGroupBean>) {
        if (filterApproved) {
            // Filters rows in place; a null rows list skips filtering but is still posted.
            it.rows?.removeAll(RemoveApprovedFilter)
        }
        model.selfBuinessGroupLV.value = pageNum to it
    }
}
