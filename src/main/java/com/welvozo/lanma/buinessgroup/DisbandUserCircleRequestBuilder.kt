/*
 * Configures a request DSL to disband a circle by id through disbandGroup; its handlers report on
 * createLV, which the circle-member deletion handlers also write, so observers see both outcomes
 * on one field.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

internal class DisbandUserCircleRequestBuilder(
    private val id: String,
    private val model: BusinessGroupViewModel
) : (RetrofitDSL<BaseResult<Any>>) -> Unit {
    override fun invoke(dsl: RetrofitDSL<BaseResult<Any>>) {
        dsl.run {
            api = Net.create(LanmaApiService::class.java).disbandGroup(id)
            onSuccess(DisbandUserCircleSuccessHandler(model))
            onFail(DisbandUserCircleFailHandler(model))
        }
    }
}
