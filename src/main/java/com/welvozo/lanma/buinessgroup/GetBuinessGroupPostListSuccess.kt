/*
 * Success callback that posts the page number paired with the whole post page to groupPostListLV,
 * mirroring the fail callback's null pairing.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.PageDataResult
import com.welvozo.lanma.bean.BuinessGroupPost

internal class GetBuinessGroupPostListSuccess(val viewModel: BusinessGroupViewModel, val pageNum: Int): (PageDataResult<BuinessGroupPost>) ->Unit {
    override fun invoke(p1: PageDataResult<BuinessGroupPost>) {
        viewModel.groupPostListLV.value = Pair(pageNum,p1)
    }
}
