/*
 * Failure callback for shareFolder. It posts null to shareFolderLV, which is the same value a
 * success with null data would post.
 */
package com.welvozo.lanma.find.viewmodel

class ShareFolderFail(
    private val viewModel: CollectionViewModel,
) : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        viewModel.shareFolderLV.value = null
    }
}
