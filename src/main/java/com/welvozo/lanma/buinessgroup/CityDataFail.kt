/*
 * On failure, posts Pair(false, null) to cityDataLV; the false flag marks failure.
 */
package com.welvozo.lanma.buinessgroup

internal class CityDataFail(private val viewModel: BusinessGroupViewModel): (String,Int)->Unit{
    override fun invoke(msg: String, code: Int) {
        viewModel.cityDataLV.value = Pair(false,null)
    }
}
