/*
 * Success callback that posts the page number paired with the page result to blackListLV, matching
 * the Pair(pageNum, null) that GetBlackListFail posts.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.PageDataResult
import com.welvozo.lanma.bean.BuinessGroupMember

internal class GetBlackListSuccess(val viewModel: BusinessGroupViewModel, val pageNum: Int): (PageDataResult<BuinessGroupMember>) ->Unit {
    override fun invoke(p1: PageDataResult<BuinessGroupMember>) {
            viewModel.blackListLV.value = Pair(pageNum,p1)
    }
}
