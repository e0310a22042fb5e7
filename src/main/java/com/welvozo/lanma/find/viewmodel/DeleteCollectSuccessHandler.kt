/*
 * Success callback for collect deletion. It ignores the result body and publishes true with the
 * deleted items to deleteCollectLV.
 */
package com.welvozo.lanma.find.viewmodel

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.foldercollection.bean.Collect

internal class DeleteCollectSuccessHandler(
    private val viewModel: CollectionViewModel,
    private val items: List<Collect>
) : (BaseResult<Any>) -> Unit {
    override fun invoke(result: BaseResult<Any>) {
        viewModel.deleteCollectLV.value = Pair(true, items)
    }
}
