/*
 * Publishes the coin package list from a successful response's data field into appCoinPkgLV. The
 * failure handler clears this same LiveData to null.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.AppCoinPkg

internal class AppCoinPkgsSuccess(
    private val viewModel: MeViewModel
) : (BaseResult<List<AppCoinPkg>>) -> Unit {
    override fun invoke(it: BaseResult<List<AppCoinPkg>>) {
        viewModel.appCoinPkgLV.value = it.data
    }
}
