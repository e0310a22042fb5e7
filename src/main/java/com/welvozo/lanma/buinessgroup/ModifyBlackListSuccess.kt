/*
 * Applies a confirmed block or unblock to the local member, then posts a Triple of true, the
 * direction and the updated member.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.BuinessGroupMember

/**
 * 设置屏蔽 请求成功
 */
internal class ModifyBlackListSuccess(
    private val member: BuinessGroupMember,
    private val isAdd: Boolean,
    private val viewModel: BusinessGroupViewModel
) : Function1<BaseResult<Any>, Unit> {

    override fun invoke(result: BaseResult<Any>) {
        // Updated before posting so observers read the new isBlack value from the Triple.
        member.isBlack = isAdd
        viewModel.modifyBlackListLV.value = Triple(true, isAdd, member)
    }
}
