/*
 * Sets up the meal-list request: the API call is made with the given type, and that same type and
 * view model go to both callbacks, so a result or a failure lands in the LiveData matching the
 * list that was asked for.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.VipMeal
import com.welvozo.lanma.utils.LanmaApiService

internal class GetVipMealListRequest(
    private val type: Int,
    private val viewModel: MeViewModel,
) : Function1<RetrofitDSL<BaseResult<List<VipMeal>>>, Unit> {
    override fun invoke(retrofit: RetrofitDSL<BaseResult<List<VipMeal>>>) {
        retrofit.api = Net.create(LanmaApiService::class.java).listVipMeals(type)
        retrofit.onSuccess(GetVipMealListSuccess(type, viewModel))
        retrofit.onFail(GetVipMealListFail(type, viewModel))
    }
}
