/*
 * Stores the ratio object from the successful response's data field in customCoinRechargeRatioLV.
 * The failure handler resets this same LiveData to null.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.CustomCoinRechargeRatio

internal class CustomCoinRechargeRatioSuccess(
    private val viewModel: MeViewModel
) : (BaseResult<CustomCoinRechargeRatio>) -> Unit {
    override fun invoke(it: BaseResult<CustomCoinRechargeRatio>) {
        viewModel.customCoinRechargeRatioLV.value = it.data
    }
}
