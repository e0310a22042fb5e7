/*
 * On success, posts true with the whole BaseResult to folderListLV. This differs from the detail
 * handler, which unwraps data before posting.
 */
package com.welvozo.lanma.find.viewmodel

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.foldercollection.bean.FolderBean

internal class GetFolderListSuccessHandler(
    private val model: CollectionViewModel
) : (BaseResult<MutableList<FolderBean>>) -> Unit {
    override fun invoke(it: BaseResult<MutableList<FolderBean>>) {
        model.folderListLV.value = true to it
    }
}
