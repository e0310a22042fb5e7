package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.Good

/**
 * 标签商品列表加载成功回调
 * @param model ViewModel 实例
 * @param tagId 标签 ID
 * @param pageNum 页码
 * @param requestName 筛选请求名称
 * @param freeShipping 是否包邮
 * @param requestDeliveryCity 配送城市
 * @param sortType 排序类型
 */
internal fun mallSkuTagGoodsSuccess(
    model: StoreViewModel,
    tagId: String,
    pageNum: Int,
    requestName: String?,
    freeShipping: Int?,
    requestDeliveryCity: String?,
    sortType: Int?
): (BaseResult<List<Good>>) -> Unit = { result ->
    model.tagGoodsLV.value = StoreViewModel.TagGoodsResult(
        success = true,
        pageNum = pageNum,
        data = result.data,
        tagId = tagId,
        name = requestName,
        freeShipping = freeShipping,
        deliveryCity = requestDeliveryCity,
        sortType = sortType
    )
}
