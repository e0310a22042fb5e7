/*
 * On failure, posts false with null data to attentionAreaListLV and discards the message and code.
 */
package com.welvozo.lanma.buinessgroup

internal class GetAttentionAreaListFail(val viewModel: BusinessGroupViewModel): (String, Int)->Unit {
    override fun invoke(p1: String, p2: Int) {
        viewModel.attentionAreaListLV.value = Pair(false,null)
    }

}
