/*
 * Handles a failed circle update by setting saveAttentionCityLV to false, ignoring the message and
 * code.
 */
package com.welvozo.lanma.buinessgroup

internal class UpdateUserCircleFailure(private val viewModel: BusinessGroupViewModel): Function2<String, Int, Unit> {
    override fun invoke(msg: String, code: Int) {
        viewModel.saveAttentionCityLV.value = false
    }
}
