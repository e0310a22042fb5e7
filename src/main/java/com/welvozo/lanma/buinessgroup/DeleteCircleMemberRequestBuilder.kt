/*
 * Configures a request DSL to delete one circle member by id, routing success and failure to
 * handlers that both report on createLV, the same field the disband-circle handlers write.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

internal class DeleteCircleMemberRequestBuilder(
    private val id: String,
    private val model: BusinessGroupViewModel
) : (RetrofitDSL<BaseResult<Any>>) -> Unit {
    override fun invoke(dsl: RetrofitDSL<BaseResult<Any>>) {
        dsl.run {
            api = Net.create(LanmaApiService::class.java).deleteCircleMember(id)
            onSuccess(DeleteCircleMemberSuccessHandler(model))
            onFail(DeleteCircleMemberFailHandler(model))
        }
    }
}
