/*
 * On success, posts true, the page number and the whole page result to getMyGoodsLV. The page
 * number is the one captured when the request was built, not one read from the response.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.PageDataResult
import com.welvozo.lanma.bean.ShopGood

internal class MyStoreGoodListSuccess(
    private val viewModel: StoreViewModel,
    private val pageNum: Int
) : Function1<PageDataResult<ShopGood>, Unit> {

    override fun invoke(it: PageDataResult<ShopGood>) {
        viewModel.getMyGoodsLV.value = Triple(true, pageNum, it)
    }
}
