/*
 * Handles a failed member-list request by setting the view model's member state to null, ignoring
 * the message and code it receives.
 */
package com.welvozo.lanma.buinessgroup

/**
 * 获取事业部成员列表 请求失败
 */
internal class CircleMemberListFail(
    private val viewModel: BusinessGroupViewModel
) : Function2<String, Int, Unit> {

    override fun invoke(msg: String, code: Int) {
        viewModel.circleMemberStateLV.value = null
    }
}
