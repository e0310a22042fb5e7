/*
 * Failure callback that nulls the meal LiveData chosen by type 1, 2 or 3; any other type leaves
 * every LiveData unchanged.
 */
package com.welvozo.lanma.me

internal class GetVipMealListFail(
    private val type: Int,
    private val viewModel: MeViewModel,
) : Function2<String, Int, Unit> {
    override fun invoke(msg: String, errorCode: Int) {
        when (type) {
            1 -> viewModel.vipMealListLV.value = null
            2 -> viewModel.svipMealListLV.value = null
            3 -> viewModel.vipExperienceMealListLV.value = null
        }
    }
}
