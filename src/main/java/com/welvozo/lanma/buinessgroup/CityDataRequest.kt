/*
 * Sets up a RetrofitDSL to fetch the area tree for the given level via getNewAreaTree. It routes
 * the outcome to cityDataLV as a Pair whose Boolean is true on success and false on failure.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.NewArea
import com.welvozo.lanma.utils.LanmaApiService

internal class CityDataRequest(private val level: Int, private val viewModel: BusinessGroupViewModel) : (RetrofitDSL<BaseResult<MutableList<NewArea>>>)->Unit{
    override fun invoke(r: RetrofitDSL<BaseResult<MutableList<NewArea>>>) {
        r.setApi(Net.create(LanmaApiService::class.java).getNewAreaTree(level))
        r.onSuccess(CityDataSuccess(viewModel))
        r.onFail(CityDataFail(viewModel))
    }

}
