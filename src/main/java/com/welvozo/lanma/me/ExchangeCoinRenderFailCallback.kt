/*
 * Failure handler that clears the exchange-coin render value, ignoring the message and code.
 */
package com.welvozo.lanma.me

class ExchangeCoinRenderFailCallback(private val model:MeViewModel) :Function2<String, Int, Unit>{
    override fun invoke(p1: String, p2: Int) {
        model.exchangeCoinRenderLV.value = null
    }
}
