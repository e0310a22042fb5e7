/*
 * Sets saveAttentionCityLV to true once saveAreas succeeds, without looking at the returned
 * BaseResult.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.BaseResult

internal class SaveAttentionCitySuccess(private val viewModel: BusinessGroupViewModel) : Function1<BaseResult<Any>, Unit> {

    override fun invoke(result: BaseResult<Any>) {
        viewModel.saveAttentionCityLV.value = true
    }
}
