/*
 * Reports a failed block or unblock by posting a Triple of false, the attempted direction and the
 * member, so observers can tell which action failed and for whom.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.lanma.bean.BuinessGroupMember

/**
 * 设置屏蔽  请求失败
 */
internal class ModifyBlackListFail(
    private val viewModel: BusinessGroupViewModel,
    private val isAdd: Boolean,
    private val member: BuinessGroupMember
) : Function2<String, Int, Unit> {

    override fun invoke(msg: String, code: Int) {
        viewModel.modifyBlackListLV.value = Triple(false, isAdd, member)
    }
}
