/*
 * Success callback for the add-address call; sets modifyAddressLV to true and ignores the response
 * body.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult

//添加地址成功
class AddAddressOnSuccess(private val viewModel: MeViewModel): (BaseResult<Any>) -> Unit {

    override fun invoke(it: BaseResult<Any>) {
        viewModel.modifyAddressLV.value = true
    }
}
