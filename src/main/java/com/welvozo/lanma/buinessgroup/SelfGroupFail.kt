/*
 * On failure, posts the page number paired with null to selfBuinessGroupLV; msg and code go
 * unused.
 */
package com.welvozo.lanma.buinessgroup

internal class SelfGroupFail(
    private val viewModel: BusinessGroupViewModel,
    private val pageNum: Int
) : (String,Int)->Unit{
    override fun invoke(msg: String, code: Int) {
        viewModel.selfBuinessGroupLV.value = Pair(pageNum,null)
    }

}
