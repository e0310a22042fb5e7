/*
 * On failure, posts false with a null list to folderListLV; msg and errorCode go unused.
 */
package com.welvozo.lanma.find.viewmodel

internal class GetFolderListFailHandler(
    private val model: CollectionViewModel
) : (String, Int) -> Unit {
    override fun invoke(msg: String, errorCode: Int) {
        model.folderListLV.value = false to null
    }
}
