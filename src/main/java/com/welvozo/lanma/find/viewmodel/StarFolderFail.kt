/*
 * Failure callback for starFolder. It posts Pair(false, item) with item untouched, so item.isTop
 * still holds its value from before the request.
 */
package com.welvozo.lanma.find.viewmodel

import com.welvozo.lanma.foldercollection.bean.FolderBean

class StarFolderFail(
    private val viewModel: CollectionViewModel,
    private val item: FolderBean,
) : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        viewModel.starLV.value = Pair(false, item)
    }
}
