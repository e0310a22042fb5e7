/*
 * Posts the page number paired with the returned page data to selfBuinessGroupLV; SelfGroupFail
 * posts the same page with null instead.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.PageDataResult
import com.welvozo.lanma.bean.BusinessGroupBean

internal class SelfGroupSuccess(
    private val viewModel: BusinessGroupViewModel,
    private val pageNum: Int
) : (PageDataResult<BusinessGroupBean>)->Unit{
    override fun invoke(it: PageDataResult<BusinessGroupBean>) {
        viewModel.selfBuinessGroupLV.value = Pair(pageNum,it)
    }

}
