/*
 * Posts Pair(true, data) to applySupplierInfoLV. Observers read the first element as the success
 * flag and the second as the supplier info.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.ApplySupplierInfo

internal class ApplySupplierInfoSuccess(
    private val viewModel: MeViewModel
) : (BaseResult<ApplySupplierInfo>) -> Unit {
    override fun invoke(it: BaseResult<ApplySupplierInfo>) {
        viewModel.applySupplierInfoLV.value = Pair(true, it.data)
    }
}
