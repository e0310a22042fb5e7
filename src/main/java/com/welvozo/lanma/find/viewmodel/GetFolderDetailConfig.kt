/*
 * Configures the request for one folder's details and routes the outcome to handlers that post to
 * folderDetailLv.
 */
package com.welvozo.lanma.find.viewmodel

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.foldercollection.bean.FolderBean
import com.welvozo.lanma.utils.LanmaApiService

internal class GetFolderDetailConfig(
    private val userId: String?,
    private val folderId: Long,
    private val model: CollectionViewModel
) : (RetrofitDSL<BaseResult<FolderBean>>) -> Unit {
    override fun invoke(it: RetrofitDSL<BaseResult<FolderBean>>) {
        val api = Net.create(LanmaApiService::class.java)
        it.setApi(
            if (!userId.isNullOrEmpty()) {
                api.getUserFolderDetail(mapOf("folderId" to folderId, "userId" to userId))
            } else {
                api.getFolderDetail(folderId)
            }
        )
        it.onSuccess(GetFolderDetailSuccessHandler(model))
        it.onFail(GetFolderDetailFailHandler(model))
    }
}
