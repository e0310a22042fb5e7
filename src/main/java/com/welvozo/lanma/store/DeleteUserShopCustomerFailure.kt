package com.welvozo.lanma.store

// 删除用户店铺顾客失败回调
internal class DeleteUserShopCustomerFailure(
    private val viewModel: StoreViewModel
) : (String, Int) -> Unit by({ errorMsg: String, errorCode: Int ->
    /**
     * Every failure reports false; the message and error code are not passed on.
     */
    viewModel.deleteUserShopCustomerLV.value = false
})
