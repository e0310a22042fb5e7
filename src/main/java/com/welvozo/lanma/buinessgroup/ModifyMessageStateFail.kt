/*
 * Reports a failed message-receive toggle by posting false with the group, whose isReceiveMessage
 * flag still holds its earlier value.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.lanma.bean.BusinessGroupBean

/**
 * 设置接收消息状态  请求失败
 */
internal class ModifyMessageStateFail(
    private val viewModel: BusinessGroupViewModel,
    private val selfBuinessGroup: BusinessGroupBean
) : Function2<String, Int, Unit> {

    override fun invoke(msg: String, code: Int) {
        viewModel.modifyMessageStateLV.value = Pair(false, selfBuinessGroup)
    }
}
