/*
 * Applies a confirmed admin change to the local member, then posts true to the view model's
 * admin-change state.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.BuinessGroupMember

/**
 * 修改管理员 请求成功
 */
internal class ModifyAdminSuccess(
    private val member: BuinessGroupMember,
    private val isAdd: Boolean,
    private val viewModel: BusinessGroupViewModel
) : Function1<BaseResult<Any>, Unit> {

    override fun invoke(result: BaseResult<Any>) {
        // Set before posting, so an observer that reads member.isAdmin already sees the new value.
        member.isAdmin = isAdd
        viewModel.modifyAdminListLV.value = true
    }
}
