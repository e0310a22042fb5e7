/*
 * Posts true paired with the deleted member to deleteMemberLV, letting observers tell which member
 * was removed; the body is unused.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.BuinessGroupMember

internal class DeleteMemberSuccessHandler(
    private val model: BusinessGroupViewModel,
    private val member: BuinessGroupMember
) : (BaseResult<Any>) -> Unit {
    override fun invoke(it: BaseResult<Any>) {
        model.deleteMemberLV.value = Pair(true, member)
    }
}
