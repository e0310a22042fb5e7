/*
 * Posts the response's BusinessConfigBean to circleConfigLV, the same effect as
 * CircleMemberSuccess, so the value alone does not show which request set it.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.BusinessConfigBean

internal class CostCoinPostingSuccess(private val viewModel: BusinessGroupViewModel) : (BaseResult<BusinessConfigBean>)->Unit{
    override fun invoke(it: BaseResult<BusinessConfigBean>) {
        viewModel.circleConfigLV.value = it.data
    }

}
