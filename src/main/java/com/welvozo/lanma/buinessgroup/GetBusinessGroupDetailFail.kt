/*
 * On failure, posts false with null to buinessGroupDetailLV and ignores the message and code.
 */
package com.welvozo.lanma.buinessgroup

internal class GetBusinessGroupDetailFail(val viewModel: BusinessGroupViewModel): (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        viewModel.buinessGroupDetailLV.value = Pair(false,null)
    }
}
