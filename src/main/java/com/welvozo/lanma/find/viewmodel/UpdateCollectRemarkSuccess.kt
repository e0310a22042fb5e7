/*
 * Success callback for the collect remark update. It sets updateCollectRemarkLV to true without
 * reading the response.
 */
package com.welvozo.lanma.find.viewmodel

import com.welvozo.common.component.bean.BaseResult

class UpdateCollectRemarkSuccess(
    private val viewModel: CollectionViewModel,
) : (BaseResult<Any>) -> Unit {
    override fun invoke(it: BaseResult<Any>) {
        viewModel.updateCollectRemarkLV.value = true
    }
}
