/*
 * When a folder deletion fails, posts false paired with the folder to deleteFolderLV and ignores
 * the message and the error code.
 */
package com.welvozo.lanma.find.viewmodel

import com.welvozo.lanma.foldercollection.bean.FolderBean

internal class DeleteFolderFailHandler(
    private val model: CollectionViewModel,
    private val item: FolderBean
) : (String, Int) -> Unit {
    override fun invoke(msg: String, errorCode: Int) {
        model.deleteFolderLV.value = false to item
    }
}
