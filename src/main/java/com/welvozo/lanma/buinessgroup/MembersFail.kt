/*
 * On failure, posts Triple(pageNum, memberName, null) to groupMembersLV, keeping the page and
 * search name the request used.
 */
package com.welvozo.lanma.buinessgroup

internal class MembersFail(
    private val viewModel: BusinessGroupViewModel,
    private val pageNum: Int,
    private val memberName: String?
) : (String,Int)->Unit{
    override fun invoke(msg: String, code: Int) {
        viewModel.groupMembersLV.value = Triple(pageNum,memberName,null)
    }

}
