/*
 * Success callback for shareFolder. It posts the response's data list straight to shareFolderLV,
 * without copying or filtering it.
 */
package com.welvozo.lanma.find.viewmodel

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.foldercollection.bean.ShareFolderBean

class ShareFolderSuccess(
    private val viewModel: CollectionViewModel,
) : (BaseResult<MutableList<ShareFolderBean>>) -> Unit {
    override fun invoke(it: BaseResult<MutableList<ShareFolderBean>>) {
        viewModel.shareFolderLV.value = it.data
    }
}
