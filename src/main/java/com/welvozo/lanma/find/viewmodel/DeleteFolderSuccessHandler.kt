/*
 * Success callback that ignores the response body and publishes true paired with the folder it was
 * built with, so observers know which folder the result concerns.
 */
package com.welvozo.lanma.find.viewmodel

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.foldercollection.bean.FolderBean

/** 删除文件夹成功后回传到 [CollectionViewModel.deleteFolderLV]。 */
internal class DeleteFolderSuccessHandler(
    private val viewModel: CollectionViewModel,
    private val item: FolderBean
) : (BaseResult<Any>) -> Unit {
    override fun invoke(result: BaseResult<Any>) {
        viewModel.deleteFolderLV.value = Pair(true, item)
    }
}
