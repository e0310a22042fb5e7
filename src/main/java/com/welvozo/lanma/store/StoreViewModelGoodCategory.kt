package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.GoodCategory
import com.welvozo.lanma.utils.LanmaApiService

/** 查询商品分类请求 */
internal fun goodCategoryRequest(
    model: StoreViewModel,
    parentId: Long
): (RetrofitDSL<BaseResult<MutableList<GoodCategory>>>) -> Unit = { retrofit ->
    retrofit.setApi(
        Net.create(LanmaApiService::class.java).listGoodCategories(parentId)
    )
    retrofit.onSuccess { result ->
        // The Triple carries the success flag, the requested parentId and the list, so observers
        // can tell which parentId each reply answers.
        model.goodCategoryLV.value = Triple(true, parentId, result.data)
    }
    retrofit.onFail { msg, code ->
        // Failure still emits the same parentId, with null data.
        model.goodCategoryLV.value = Triple(false, parentId, null)
    }
}
