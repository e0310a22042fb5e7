/*
 * On failure, posts false with the requested folderId and no page data to collectListLV; msg and
 * errorCode are unused.
 */
package com.welvozo.lanma.find.viewmodel

import kotlin.Triple

internal class GetCollectListFailHandler(
    private val model: CollectionViewModel,
    private val folderId: Long?
) : (String, Int) -> Unit {
    override fun invoke(msg: String, errorCode: Int) {
        model.collectListLV.value = Triple(false, folderId, null)
    }
}
