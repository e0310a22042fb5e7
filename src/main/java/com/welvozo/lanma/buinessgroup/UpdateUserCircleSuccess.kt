/*
 * Handles a successful circle update by setting saveAttentionCityLV to true, ignoring the response
 * body.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.BaseResult

internal class UpdateUserCircleSuccess(private val viewModel: BusinessGroupViewModel): Function1<BaseResult<Any>, Unit> {
    override fun invoke(it: BaseResult<Any>) {
        viewModel.saveAttentionCityLV.value = true
    }
}
