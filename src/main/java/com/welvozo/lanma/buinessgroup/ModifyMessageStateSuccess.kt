/*
 * Writes the confirmed receive-message setting into the group object, then posts true with that
 * same object.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.BusinessGroupBean

/**
 * 设置接收消息状态 请求成功
 */
internal class ModifyMessageStateSuccess(
    private val selfBuinessGroup: BusinessGroupBean,
    private val isCheck: Boolean,
    private val viewModel: BusinessGroupViewModel
) : Function1<BaseResult<Any>, Unit> {

    override fun invoke(result: BaseResult<Any>) {
        // Mutating before posting means observers read the updated flag from the pair's second
        // value.
        selfBuinessGroup.isReceiveMessage = isCheck
        viewModel.modifyMessageStateLV.value = Pair(true, selfBuinessGroup)
    }
}
