/*
 * Posts Triple(pageNum, memberName, page data) to groupMembersLV, letting observers match the page
 * to the query and search name that produced it.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.PageDataResult
import com.welvozo.lanma.bean.BuinessGroupMember

internal class MembersSuccess(
    private val viewModel: BusinessGroupViewModel,
    private val pageNum: Int,
    private val memberName: String?
) : (PageDataResult<BuinessGroupMember>)->Unit{
    override fun invoke(it: PageDataResult<BuinessGroupMember>) {
        viewModel.groupMembersLV.value = Triple(pageNum,memberName,it)
    }

}
