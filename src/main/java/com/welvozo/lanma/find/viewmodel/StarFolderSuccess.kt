/*
 * Success callback for starFolder. It applies the requested isTop to the item and posts Pair(true,
 * item) to starLV.
 */
package com.welvozo.lanma.find.viewmodel

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.foldercollection.bean.FolderBean

class StarFolderSuccess(
    private val item: FolderBean,
    private val isTop: Boolean,
    private val viewModel: CollectionViewModel,
) : (BaseResult<Any>) -> Unit {
    override fun invoke(it: BaseResult<Any>) {
        // The item is changed in place before the post, so any list holding this same FolderBean
        // sees the new isTop.
        item.isTop = isTop
        viewModel.starLV.value = Pair(true, item)
    }
}
