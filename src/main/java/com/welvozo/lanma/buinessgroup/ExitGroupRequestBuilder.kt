/*
 * Configures a request DSL to leave a group via exitGroup with the given id; the success and
 * failure handlers report the result as true or false on exitBuinessGroupLV.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

internal class ExitGroupRequestBuilder(
    private val id: String,
    private val model: BusinessGroupViewModel
) : (RetrofitDSL<BaseResult<Any>>) -> Unit {
    override fun invoke(dsl: RetrofitDSL<BaseResult<Any>>) {
        dsl.run {
            api = Net.create(LanmaApiService::class.java).exitGroup(id)
            onSuccess(ExitGroupSuccessHandler(model))
            onFail(ExitGroupFailHandler(model))
        }
    }
}
