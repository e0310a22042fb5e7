/*
 * Success callback that publishes the result's data list, which may be null, to the VIP config
 * LiveData for its observers.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.VipInfoItem

internal class GetVipConfigsSuccess(
    private val viewModel: MeViewModel,
) : Function1<BaseResult<List<VipInfoItem>>, Unit> {
    override fun invoke(result: BaseResult<List<VipInfoItem>>) {
        viewModel.vipConfigsLV.value = result.data
    }
}
