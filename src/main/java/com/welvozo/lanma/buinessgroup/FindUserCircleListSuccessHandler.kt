package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.PageDataResult
import com.welvozo.lanma.bean.BusinessGroupBean

internal class FindUserCircleListSuccessHandler(
    private val filterApproved: Boolean,
    private val model: BusinessGroupViewModel,
    private val pageNum: Int
) : (PageDataResult<BusinessGroupBean>) -> Unit {
    override fun invoke(it: PageDataResult<BusinessGroupBean>) {
        // The filtered page keeps code, msg and total; a null rows list is posted as it came.
        val page = if (filterApproved) PageDataResult(it.code, it.msg, it.rows?.filterNot(RemoveApprovedFilter), it.total) else it
        model.selfBuinessGroupLV.value = pageNum to page
    }
}
