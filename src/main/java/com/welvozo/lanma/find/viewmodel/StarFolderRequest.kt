/*
 * Sends the item's id together with the requested isTop value to starFolder.
 */
package com.welvozo.lanma.find.viewmodel

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.foldercollection.bean.FolderBean
import com.welvozo.lanma.utils.LanmaApiService

class StarFolderRequest(
    private val item: FolderBean,
    private val isTop: Boolean,
    private val viewModel: CollectionViewModel,
) : (RetrofitDSL<BaseResult<Any>>) -> Unit {
    override fun invoke(retrofit: RetrofitDSL<BaseResult<Any>>) {
        // isTop goes to the server as a boolean, unlike SetTopCollectRequest, which turns it into
        // rank 1 or 0.
        retrofit.api =
            Net.create(LanmaApiService::class.java).starFolder(mapOf(
                "id" to item.id,
                "isTop" to isTop
            ))
        // The success callback takes item and isTop so it can update the item, while the failure
        // callback only needs the item.
        retrofit.onSuccess(StarFolderSuccess(item,isTop,viewModel))
        retrofit.onFail(StarFolderFail(viewModel, item))
    }
}
