/*
 * On failure, posts the requested page number paired with a null result to blackListLV.
 */
package com.welvozo.lanma.buinessgroup

internal class GetBlackListFail(val viewModel: BusinessGroupViewModel, val pageNum: Int): (String, Int) -> Unit {
    override fun invoke(p1: String, p2: Int) {
        viewModel.blackListLV.value = Pair(pageNum,null)
    }
}
