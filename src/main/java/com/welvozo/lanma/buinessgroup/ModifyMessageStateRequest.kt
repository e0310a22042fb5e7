/*
 * Builds the request that turns message receiving on or off for one group, sending the group id
 * and isCheck as the new isReceiveMessage value.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.BusinessGroupBean
import com.welvozo.lanma.utils.LanmaApiService

/**
 * 设置接收消息状态 请求
 */
internal class ModifyMessageStateRequest(
    private val selfBuinessGroup: BusinessGroupBean,
    private val isCheck: Boolean,
    private val viewModel: BusinessGroupViewModel
) :
    Function1<RetrofitDSL<BaseResult<Any>>, Unit> {

    override fun invoke(retrofit: RetrofitDSL<BaseResult<Any>>) {
        retrofit.setApi(
            Net.create(LanmaApiService::class.java)
                .updateReceiveMessage(mapOf("id" to selfBuinessGroup.id, "isReceiveMessage" to isCheck))
        )
        // Both handlers get the group object, but only the success handler writes isCheck into it,
        // so the local flag changes only after the server accepts.
        retrofit.onSuccess(ModifyMessageStateSuccess(selfBuinessGroup, isCheck, viewModel))
        retrofit.onFail(ModifyMessageStateFail(viewModel, selfBuinessGroup))
    }
}
