/*
 * Configures the Retrofit request that deletes a folder by its id. It attaches success and failure
 * handlers, and each handler receives both the view model and the same folder, so either outcome
 * can be reported along with the folder it concerns.
 */
package com.welvozo.lanma.find.viewmodel

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.foldercollection.bean.FolderBean
import com.welvozo.lanma.utils.LanmaApiService

internal class DeleteFolderConfig(
    private val item: FolderBean,
    private val model: CollectionViewModel
) : (RetrofitDSL<BaseResult<Any>>) -> Unit {
    override fun invoke(it: RetrofitDSL<BaseResult<Any>>) {
        it.setApi(Net.create(LanmaApiService::class.java).deleteFolder(item.id))
        it.onSuccess(DeleteFolderSuccessHandler(model, item))
        it.onFail(DeleteFolderFailHandler(model, item))
    }
}
