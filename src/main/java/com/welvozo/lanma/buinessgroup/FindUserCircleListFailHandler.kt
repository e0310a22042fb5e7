/*
 * Posts the requested page number with null to selfBuinessGroupLV, so observers know which page
 * failed.
 */
package com.welvozo.lanma.buinessgroup

internal class FindUserCircleListFailHandler(
    private val model: BusinessGroupViewModel,
    private val pageNum: Int
) : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        model.selfBuinessGroupLV.value = pageNum to null
    }
}
