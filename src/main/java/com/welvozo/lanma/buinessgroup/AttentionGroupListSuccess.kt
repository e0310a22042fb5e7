/*
 * Posts the page number paired with the returned page data to attentionGroupListLV, the non-null
 * counterpart of AttentionGroupListFail.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.PageDataResult
import com.welvozo.lanma.bean.BusinessGroupBean

internal class AttentionGroupListSuccess(
    private val viewModel: BusinessGroupViewModel,
    private val pageNum: Int
) : (PageDataResult<BusinessGroupBean>)->Unit{
    override fun invoke(it: PageDataResult<BusinessGroupBean>) {
        viewModel.attentionGroupListLV.value = Pair(pageNum,it)
    }

}
