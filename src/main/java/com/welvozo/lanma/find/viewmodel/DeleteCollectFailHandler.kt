/*
 * Failure callback for collect deletion. It ignores the message and code, and publishes false
 * paired with the attempted items to deleteCollectLV.
 */
package com.welvozo.lanma.find.viewmodel

import com.welvozo.lanma.foldercollection.bean.Collect

internal class DeleteCollectFailHandler(
    private val viewModel: CollectionViewModel,
    private val items: List<Collect>
) : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        viewModel.deleteCollectLV.value = Pair(false, items)
    }
}
