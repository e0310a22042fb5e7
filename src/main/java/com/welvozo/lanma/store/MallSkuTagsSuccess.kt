package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.MallSkuTag

internal class MallSkuTagsSuccess(
    private val viewModel: StoreViewModel
) : Function1<BaseResult<List<MallSkuTag>>, Unit> {

    override fun invoke(it: BaseResult<List<MallSkuTag>>) {
        "MallDebug StoreViewModel.getMallSkuTags success size=${it.data?.size ?: 0}, tags=${it.data?.joinToString(transform = MallSkuTagLabelFormatter)}"
        "MallDebug 商品标签接口成功，数量=${it.data?.size ?: 0}"
        // Posts true with the tag list. data can still be null, so observers must handle a success
        // with no list.
        viewModel.mallSkuTagsLV.value = true to it.data
    }
}
