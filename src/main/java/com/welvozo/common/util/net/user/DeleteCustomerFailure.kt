package com.welvozo.common.util.net.user

/**
 * [UserViewModel.deleteCustomer] 於建立 API/SDK 操作後設置 RetrofitDSL 回調時 lambda 捕獲的語意明確類。
 */
internal class DeleteCustomerFailure(
    private val model: UserViewModel
) : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        // Message and code are ignored; every failure posts false without a toast.
        model.betachDeleteCustomerLV.value = false
    }
}
