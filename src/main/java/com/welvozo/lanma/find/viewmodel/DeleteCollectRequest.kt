/*
 * Sets up a request to delete collects. It gathers the items' ids into the request body, sets the
 * API call on the builder, and attaches success and fail handlers that both report the same items
 * back to CollectionViewModel.
 */
package com.welvozo.lanma.find.viewmodel

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.foldercollection.bean.Collect
import com.welvozo.lanma.utils.LanmaApiService

internal class DeleteCollectRequest(
    private val items: List<Collect>,
    private val viewModel: CollectionViewModel
) : (RetrofitDSL<BaseResult<Any>>) -> Unit {
    override fun invoke(retrofit: RetrofitDSL<BaseResult<Any>>) {
        val collectIds = ArrayList<String>()
        items.forEach {
            collectIds.add(it.id)
        }
        retrofit.api = Net.create(LanmaApiService::class.java)
            .deleteCollectById(mapOf("collectsIds" to collectIds))
        retrofit.onSuccess(DeleteCollectSuccessHandler(viewModel, items))
        retrofit.onFail(DeleteCollectFailHandler(viewModel, items))
    }
}
