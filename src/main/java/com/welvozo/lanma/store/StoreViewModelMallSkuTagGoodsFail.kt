package com.welvozo.lanma.store

/**
 * 标签商品列表加载失败回调
 * @param model ViewModel 实例
 * @param tagId 标签 ID
 * @param pageNum 页码
 * @param requestName 筛选请求名称
 * @param freeShipping 是否包邮
 * @param requestDeliveryCity 配送城市
 * @param sortType 排序类型
 */
internal fun mallSkuTagGoodsFail(
    model: StoreViewModel,
    tagId: String,
    pageNum: Int,
    requestName: String?,
    freeShipping: Int?,
    requestDeliveryCity: String?,
    sortType: Int?
): (String, Int) -> Unit = { msg, code ->
    model.tagGoodsLV.value = StoreViewModel.TagGoodsResult(
        success = false,
        pageNum = pageNum,
        data = null,
        tagId = tagId,
        name = requestName,
        freeShipping = freeShipping,
        deliveryCity = requestDeliveryCity,
        sortType = sortType
    )
}
