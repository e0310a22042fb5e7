package com.welvozo.lanma.buinessgroup

import com.welvozo.lanma.bean.BusinessGroupBean

// Matches every group whose status is not 1, so only status 1 is kept.
internal object RemoveApprovedFilter : (BusinessGroupBean) -> Boolean {
    /**
     * Used with filterNot, so returning true here means the group is dropped.
     */
    override fun invoke(it: BusinessGroupBean): Boolean {
        return it.status != 1
    }
}
