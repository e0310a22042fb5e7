/*
 * Requests share data for a list of folder ids and routes the result to shareFolderLV.
 */
package com.welvozo.lanma.find.viewmodel

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.foldercollection.bean.ShareFolderBean
import com.welvozo.lanma.utils.LanmaApiService

class ShareFolderRequest(
    private val folderIds: List<String>,
    private val viewModel: CollectionViewModel,
) : (RetrofitDSL<BaseResult<MutableList<ShareFolderBean>>>) -> Unit {
    override fun invoke(retrofit: RetrofitDSL<BaseResult<MutableList<ShareFolderBean>>>) {
        // The folderIds list is passed to shareFolder as it is, with no check for an empty list or
        // duplicates.
        retrofit.api = Net.create(LanmaApiService::class.java).shareFolder(folderIds)
        // On success shareFolderLV receives the returned list; on failure it receives null.
        retrofit.onSuccess(ShareFolderSuccess(viewModel))
        retrofit.onFail(ShareFolderFail(viewModel))
    }
}
