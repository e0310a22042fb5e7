/*
 * Configures one paged network call that fetches the goods for a single tag, passing every filter
 * value as given to listTagGoods. It then registers the result handlers.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.Good
import com.welvozo.lanma.utils.LanmaApiService

/** 根据 tagId 拉取商品列表。 */
internal class MallSkuTagGoodsRequest(
    private val tagId: String,
    private val pageNum: Int,
    private val pageSize: Int,
    private val requestName: String?,
    private val freeShipping: Int?,
    private val requestDeliveryCity: String?,
    private val sortType: Int?,
    private val viewModel: StoreViewModel
) : Function1<RetrofitDSL<BaseResult<List<Good>>>, Unit> {

    /**
     * The API is set first and the handlers after it. Both handlers are built with the same tagId,
     * pageNum and filter values, so a result can be matched to the query that produced it.
     * pageSize is sent to the API but not to either handler.
     */
    override fun invoke(retrofit: RetrofitDSL<BaseResult<List<Good>>>) {
        retrofit.apply {
            setApi(
                Net.create(LanmaApiService::class.java)
                    .listTagGoods(
                        tagId,
                        pageNum,
                        pageSize,
                        requestName,
                        freeShipping,
                        requestDeliveryCity,
                        sortType
                    )
            )
            onSuccess(mallSkuTagGoodsSuccess(viewModel, tagId, pageNum, requestName, freeShipping, requestDeliveryCity, sortType))
            onFail(mallSkuTagGoodsFail(viewModel, tagId, pageNum, requestName, freeShipping, requestDeliveryCity, sortType))
        }
    }
}
