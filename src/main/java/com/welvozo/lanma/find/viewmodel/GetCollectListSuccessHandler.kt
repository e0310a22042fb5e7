/*
 * On success, posts true, the requested folderId (null for the default list) and the received page
 * to collectListLV. This uses the same triple shape as the failure handler.
 */
package com.welvozo.lanma.find.viewmodel

import com.welvozo.common.component.bean.PageDataResult
import com.welvozo.lanma.foldercollection.bean.Collect
import kotlin.Triple

internal class GetCollectListSuccessHandler(
    private val model: CollectionViewModel,
    private val folderId: Long?
) : (PageDataResult<Collect>) -> Unit {
    override fun invoke(it: PageDataResult<Collect>) {
        model.collectListLV.value = Triple(true, folderId, it)
    }
}
