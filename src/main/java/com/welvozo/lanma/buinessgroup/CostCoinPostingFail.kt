/*
 * On failure, sets circleConfigLV to null, the same state CircleMemberFail produces.
 */
package com.welvozo.lanma.buinessgroup

internal class CostCoinPostingFail(private val viewModel: BusinessGroupViewModel): (String,Int)->Unit{
    override fun invoke(msg: String, code: Int) {
        viewModel.circleConfigLV.value = null
    }

}
