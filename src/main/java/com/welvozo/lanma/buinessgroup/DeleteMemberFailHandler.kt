/*
 * Posts false with the affected member to deleteMemberLV, so observers know which deletion failed.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.lanma.bean.BuinessGroupMember

internal class DeleteMemberFailHandler(
    private val model: BusinessGroupViewModel,
    private val member: BuinessGroupMember
) : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        model.deleteMemberLV.value = Pair(false, member)
    }
}
