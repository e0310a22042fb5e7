/*
 * On failure, posts the requested page number paired with a null result to groupPostListLV.
 */
package com.welvozo.lanma.buinessgroup

internal class GetBuinessGroupPostListFail(val viewModel: BusinessGroupViewModel, val pageNum: Int): (String, Int) -> Unit {
    override fun invoke(p1: String, p2: Int) {
        viewModel.groupPostListLV.value = Pair(pageNum,null)
    }
}
