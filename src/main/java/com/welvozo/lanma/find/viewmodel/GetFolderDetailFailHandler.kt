/*
 * On failure, posts false with no folder to folderDetailLv, discarding the message and the code.
 */
package com.welvozo.lanma.find.viewmodel

internal class GetFolderDetailFailHandler(
    private val model: CollectionViewModel
) : (String, Int) -> Unit {
    override fun invoke(msg: String, errorCode: Int) {
        model.folderDetailLv.value = false to null
    }
}
