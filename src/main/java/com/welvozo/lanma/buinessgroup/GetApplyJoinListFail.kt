/*
 * On failure, posts the requested page number paired with a null result to applyListLV.
 */
package com.welvozo.lanma.buinessgroup

internal class GetApplyJoinListFail(val viewModel: BusinessGroupViewModel, val pageNum: Int): (String, Int) -> Unit {
    override fun invoke(p1: String, p2: Int) {
        viewModel.applyListLV.value = Pair(pageNum,null)
    }
}
