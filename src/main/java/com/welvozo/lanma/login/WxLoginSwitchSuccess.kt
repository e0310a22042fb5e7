/*
 * Enables WeChat login only when the response's wxLoginSwitch equals 1; null data, 0 or any other
 * value disables it.
 */
package com.welvozo.lanma.login

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.PcAddressBean

internal class WxLoginSwitchSuccess(private val viewModel: LoginViewModel) : (BaseResult<PcAddressBean>) -> Unit {
    override fun invoke(it: BaseResult<PcAddressBean>) {
        viewModel.wxLoginSwitchLV.value = it.data?.wxLoginSwitch == 1
    }
}
