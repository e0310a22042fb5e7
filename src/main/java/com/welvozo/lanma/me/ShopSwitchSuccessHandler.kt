/*
 * Turns a shop-switch lookup result into a Boolean on shopSwitchLV.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.PcAddressBean

/** Handler for get shop switch result. */
internal class ShopSwitchSuccessHandler(private val viewModel: MeViewModel) : (BaseResult<PcAddressBean>) -> Unit {
    override fun invoke(result: BaseResult<PcAddressBean>) {
        // A null data or a null flag yields false, the same value the failure handler posts.
        viewModel.shopSwitchLV.value = result.data?.shopSwitch == true
    }
}
