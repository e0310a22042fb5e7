/*
 * Success callback for the luck number list request.
 */
package com.welvozo.lanma.friendgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.LuckNumberBean

internal class FriendGroupViewModelListSysLuckNumberSuccess(
    private val viewModel: FriendGroupViewModel
) : (BaseResult<List<LuckNumberBean>>) -> Unit {
    override fun invoke(result: BaseResult<List<LuckNumberBean>>) {
        // Uses data, not rows, unlike the ByApp success callback, so the banner list comes from a
        // different field.
        viewModel.luckNumberBannerLV.value = result.data
    }
}
