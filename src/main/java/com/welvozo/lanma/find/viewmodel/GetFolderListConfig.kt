/*
 * Configures the folder-list request by passing the caller's params map unchanged to
 * getFolderList. Success and failure go to handlers that post to folderListLV.
 */
package com.welvozo.lanma.find.viewmodel

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.foldercollection.bean.FolderBean
import com.welvozo.lanma.utils.LanmaApiService

internal class GetFolderListConfig(
    private val params: HashMap<String, Any>,
    private val model: CollectionViewModel
) : (RetrofitDSL<BaseResult<MutableList<FolderBean>>>) -> Unit {
    override fun invoke(it: RetrofitDSL<BaseResult<MutableList<FolderBean>>>) {
        it.setApi(Net.create(LanmaApiService::class.java).getFolderList(params))
        it.onSuccess(GetFolderListSuccessHandler(model))
        it.onFail(GetFolderListFailHandler(model))
    }
}
