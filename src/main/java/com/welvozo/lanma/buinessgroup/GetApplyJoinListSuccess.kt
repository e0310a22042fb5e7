/*
 * Success callback that posts the page number paired with the whole page result to applyListLV, so
 * observers know which page the rows belong to.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.PageDataResult
import com.welvozo.lanma.bean.ApplyJoinBuinessGroupInvite

internal class GetApplyJoinListSuccess(val viewModel: BusinessGroupViewModel, val pageNum: Int): (PageDataResult<ApplyJoinBuinessGroupInvite>) ->Unit {
    override fun invoke(p1: PageDataResult<ApplyJoinBuinessGroupInvite>) {
        viewModel.applyListLV.value = Pair(pageNum,p1)
    }
}
