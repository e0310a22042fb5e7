/*
 * Sets saveAttentionCityLV to false on failure and drops the error message and code.
 */
package com.welvozo.lanma.buinessgroup

internal class SaveAttentionCityFailure(private val viewModel: BusinessGroupViewModel) : Function2<String, Int, Unit> {

    override fun invoke(msg: String, code: Int) {
        viewModel.saveAttentionCityLV.value = false
    }
}
