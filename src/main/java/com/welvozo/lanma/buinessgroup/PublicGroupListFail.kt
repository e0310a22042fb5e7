/*
 * Reports a failed group lookup by posting a pair of false and a null list to the view model.
 */
package com.welvozo.lanma.buinessgroup

/**
 * 用户所在社群列表 请求失败
 */
internal class PublicGroupListFail(
    private val viewModel: BusinessGroupViewModel
) : Function2<String, Int, Unit> {

    override fun invoke(msg: String, code: Int) {
        viewModel.publicGroupListLV.value = Pair(false, null)
    }
}
