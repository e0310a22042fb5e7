/*
 * Configures a request DSL that dismisses a group by calling deleteGroup with the circle id, and
 * reports the plain boolean outcome on dismissGroupLV through the paired success and failure
 * handlers.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

internal class DismissGroupRequestBuilder(
    private val circleId: String,
    private val model: BusinessGroupViewModel
) : (RetrofitDSL<BaseResult<Any>>) -> Unit {
    override fun invoke(dsl: RetrofitDSL<BaseResult<Any>>) {
        dsl.run {
            api = Net.create(LanmaApiService::class.java).deleteGroup(circleId)
            onSuccess(DismissGroupSuccessHandler(model))
            onFail(DismissGroupFailHandler(model))
        }
    }
}
