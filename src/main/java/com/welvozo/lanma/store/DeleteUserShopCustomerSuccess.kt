package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult

// 删除用户店铺顾客成功回调
internal class DeleteUserShopCustomerSuccess(
    private val viewModel: StoreViewModel
) : (BaseResult<Boolean>) -> Unit by({ _: BaseResult<Boolean> ->
    viewModel.deleteUserShopCustomerLV.value = true
})
