/*
 * Posts only the data field of the response to circleConfigLV, dropping the rest of the BaseResult
 * wrapper.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.BusinessConfigBean

internal class CircleMemberSuccess(private val viewModel: BusinessGroupViewModel) : (BaseResult<BusinessConfigBean>)->Unit{
    override fun invoke(it: BaseResult<BusinessConfigBean>) {
        viewModel.circleConfigLV.value = it.data
    }

}
