package com.welvozo.common.util.net.user

import com.welvozo.common.component.bean.BaseResult

/**
 * [UserViewModel.deleteCustomer] 於建立 API/SDK 操作後設置 RetrofitDSL 回調時 lambda 捕獲的語意明確類。
 */
internal class DeleteCustomerSuccess(
    private val model: UserViewModel
) : (BaseResult<Any>) -> Unit {
    override fun invoke(it: BaseResult<Any>) {
        // The response body is ignored; any success posts true.
        model.betachDeleteCustomerLV.value = true
    }
}
