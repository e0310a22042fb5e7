/*
 * On request failure, posts the page number paired with null to attentionGroupListLV; msg and code
 * go unused.
 */
package com.welvozo.lanma.buinessgroup

internal class AttentionGroupListFail(
    private val viewModel: BusinessGroupViewModel,
    private val pageNum: Int
) : (String,Int)->Unit{
    override fun invoke(msg: String, code: Int) {
        viewModel.attentionGroupListLV.value = Pair(pageNum,null)
    }

}
