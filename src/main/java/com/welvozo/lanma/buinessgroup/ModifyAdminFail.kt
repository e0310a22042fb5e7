/*
 * Reports a failed admin change by posting false to the view model's admin-change state, leaving
 * the member object as it was.
 */
package com.welvozo.lanma.buinessgroup

/**
 * 修改管理员  请求失败
 */
internal class ModifyAdminFail(
    private val viewModel: BusinessGroupViewModel
) : Function2<String, Int, Unit> {

    override fun invoke(msg: String, code: Int) {
        viewModel.modifyAdminListLV.value = false
    }
}
