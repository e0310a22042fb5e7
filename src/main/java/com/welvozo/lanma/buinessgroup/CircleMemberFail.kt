/*
 * On failure, clears circleConfigLV to null; the error message and code are ignored.
 */
package com.welvozo.lanma.buinessgroup

internal class CircleMemberFail(private val viewModel: BusinessGroupViewModel) : (String,Int)->Unit{
    override fun invoke(msg: String, code: Int) {
        viewModel.circleConfigLV.value = null
    }
}
