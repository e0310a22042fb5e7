/*
 * Posts Pair(true, data) to cityDataLV, so observers can tell success from CityDataFail's
 * Pair(false, null).
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.NewArea

internal class CityDataSuccess(private val viewModel: BusinessGroupViewModel): (BaseResult<MutableList<NewArea>>)->Unit{
    override fun invoke(it: BaseResult<MutableList<NewArea>>) {
        viewModel.cityDataLV.value = Pair(true,it.data)
    }
}
