/*
 * On success, posts true, the order number and the response's PayInfo to payOrderLV, the same
 * LiveData that PayOrderFailHandler sets with false.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.bean.PayInfo

internal class PayOrderSuccessHandler(
    private val viewModel: StoreViewModel,
    private val orderNo: String,
) : (BaseResult<PayInfo>) -> Unit {
    override fun invoke(it: BaseResult<PayInfo>) {
        viewModel.payOrderLV.value = Triple(true, orderNo, it.data)
    }
}
