/*
 * Success callback for the Alipay binding request; sets bindAliPayLV to true and ignores the
 * response contents.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult

//绑定支付宝回调
class BindAlipayOnSuccess(private val viewModel: MeViewModel)
    : (BaseResult<Any>) -> Unit {

    override fun invoke(it: BaseResult<Any>) {
        viewModel.bindAliPayLV.value = true
    }
}
