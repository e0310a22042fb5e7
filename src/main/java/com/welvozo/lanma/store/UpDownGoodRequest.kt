/*
 * Sets up a RetrofitDSL request that toggles a good's shelf status. The success and failure
 * handlers both receive the same item, so the result can be matched back to it.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.ShopGood
import com.welvozo.lanma.utils.LanmaApiService

class UpDownGoodRequest(private val item: ShopGood, private val viewModel: StoreViewModel) : (RetrofitDSL<BaseResult<Any>>) -> Unit {
    override fun invoke(request: RetrofitDSL<BaseResult<Any>>) {
        // The body carries the opposite of item.isShelf, and item itself is not changed here; for
        // example, isShelf true sends false.
        request.api = Net.create(LanmaApiService::class.java).changeShelfStatus(mapOf("id" to item.id, "isShelf" to !item.isShelf))

        request.onSuccess(UpDownGoodSuccess(viewModel, item))
        request.onFail(UpDownGoodFail(viewModel, item))
    }
}
