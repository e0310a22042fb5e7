/*
 * When the tag fetch succeeds, posts true paired with the response's data to mallSkuTagsLV. The
 * data is passed through unchanged, with no filtering or copying here.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.MallSkuTag

internal class MallSkuTagsSuccess(
    private val viewModel: StoreViewModel
) : Function1<BaseResult<List<MallSkuTag>>, Unit> {

    override fun invoke(it: BaseResult<List<MallSkuTag>>) {
        viewModel.mallSkuTagsLV.value = true to it.data
    }
}
