/*
 * Configures the request for a page of collected items. It picks one of three endpoints according
 * to how the list was opened, and writes the folder and user ids into the caller's params map in
 * place. Both handlers receive the folderId and post it along with the result.
 */
package com.welvozo.lanma.find.viewmodel

import com.welvozo.common.component.bean.PageDataResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.foldercollection.bean.Collect
import com.welvozo.lanma.utils.LanmaApiService
import retrofit2.Call

internal class GetCollectListConfig(
    private val folderId: Long?,
    private val isShareFolder: Boolean,
    private val userId: String?,
    private val params: HashMap<String, Any>,
    private val model: CollectionViewModel
) : (RetrofitDSL<PageDataResult<Collect>>) -> Unit {
    override fun invoke(it: RetrofitDSL<PageDataResult<Collect>>) {
        val api = Net.create(LanmaApiService::class.java)
        val call: Call<PageDataResult<Collect>> = when {
            // The shared-folder case needs a folder id, the share flag and a non-empty userId. For
            // example, folderId 5 with isShareFolder true and an empty userId falls through to the
            // plain folder branch.
            folderId != null && isShareFolder && !userId.isNullOrEmpty() -> {
                // 分享进入：传递 folderId 和 userId
                params["folderId"] = folderId
                params["userId"] = userId
                api.getUserFolderFileList(params)
            }
            folderId != null -> {
                // 文件夹进入：传递 folderId
                params["folderId"] = folderId
                api.getFolderFileList(params)
            }
            else -> {
                // 默认加载
                api.getCollectList(params)
            }
        }
        it.setApi(call)
        it.onSuccess(GetCollectListSuccessHandler(model, folderId))
        it.onFail(GetCollectListFailHandler(model, folderId))
    }
}
