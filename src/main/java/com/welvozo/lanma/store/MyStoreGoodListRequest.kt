/*
 * Builds the query map for one page of the shop's own goods. It then wires success and failure
 * handlers that both report against the same page number.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.PageDataResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.ShopGood
import com.welvozo.lanma.utils.LanmaApiService

internal class MyStoreGoodListRequest(
    private val pageNum: Int,
    private val isShelf: Boolean?,
    private val goodName: String?,
    private val viewModel: StoreViewModel
) : Function1<RetrofitDSL<PageDataResult<ShopGood>>, Unit> {

    override fun invoke(retrofit: RetrofitDSL<PageDataResult<ShopGood>>) {
        // The page size is fixed at 20. For example, pageNum 3 with no filters sends only
        // pageNum=3 and pageSize=20.
        val queryMap = hashMapOf<String, Any>(
            "pageNum" to pageNum,
            "pageSize" to 20
        )
        // 为 null 或空时不传对应参数
        isShelf?.let { queryMap["isShelf"] = it }
        // An empty name is dropped just like null, so "" sends no goodName key. isShelf is sent
        // whenever it is non-null, including false.
        if (goodName?.isNotEmpty() == true) {
            queryMap["goodName"] = goodName
        }
        retrofit.apply {
            // The same queryMap instance is handed to the API call after all optional keys are
            // added.
            setApi(Net.create(LanmaApiService::class.java).listMyShopGoods(queryMap))
            onSuccess(MyStoreGoodListSuccess(viewModel, pageNum))
            onFail(MyStoreGoodListFailure(viewModel, pageNum))
        }
    }
}
