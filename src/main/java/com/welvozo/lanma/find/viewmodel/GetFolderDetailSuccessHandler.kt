/*
 * On success, posts true together with the response's data field to folderDetailLv, rather than
 * the whole BaseResult.
 */
package com.welvozo.lanma.find.viewmodel

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.foldercollection.bean.FolderBean

internal class GetFolderDetailSuccessHandler(
    private val model: CollectionViewModel
) : (BaseResult<FolderBean>) -> Unit {
    override fun invoke(it: BaseResult<FolderBean>) {
        model.folderDetailLv.value = true to it.data
    }
}
