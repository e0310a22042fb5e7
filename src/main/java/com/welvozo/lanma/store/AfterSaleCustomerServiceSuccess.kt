/*
 * Success callback that posts true, the switch flag given at construction and the response's data
 * to afterSaleCustomerServiceLV. A failure posts the same shape with false and null.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.OrderAfterSaleCustomerServiceModel

internal class AfterSaleCustomerServiceSuccess(private val viewModel: StoreViewModel, private val switchService: Boolean) :
    (BaseResult<OrderAfterSaleCustomerServiceModel>) -> Unit {
    override fun invoke(it: BaseResult<OrderAfterSaleCustomerServiceModel>) {
        viewModel.afterSaleCustomerServiceLV.value = (Triple(true, switchService, it.data))
    }
}
