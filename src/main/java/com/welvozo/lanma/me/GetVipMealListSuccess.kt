/*
 * Success callback that routes the result data to one of three meal LiveData by type, which must
 * match the type the request sent; for a type outside 1 to 3 the data is dropped silently.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.VipMeal

internal class GetVipMealListSuccess(
    private val type: Int,
    private val viewModel: MeViewModel,
) : Function1<BaseResult<List<VipMeal>>, Unit> {
    override fun invoke(result: BaseResult<List<VipMeal>>) {
        // 1: VIP meals, 2: SVIP meals, 3: experience meals
        when (type) {
            1 -> viewModel.vipMealListLV.value = result.data
            2 -> viewModel.svipMealListLV.value = result.data
            3 -> viewModel.vipExperienceMealListLV.value = result.data
        }
    }
}
