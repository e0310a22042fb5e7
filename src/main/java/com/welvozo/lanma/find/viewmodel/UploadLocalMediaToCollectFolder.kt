/*
 * Uploads each selected local media one at a time, reporting progress on the main thread before
 * each upload. Each upload that returns a URL adds one type-tagged entry, and uploads without a
 * URL are silently dropped. If at least one entry remains, all entries go to the given collect
 * folder in one batch request; otherwise null is returned and no request is made.
 */
package com.welvozo.lanma.find.viewmodel

import com.luck.picture.lib.entity.LocalMedia
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.isImage
import com.welvozo.common.util.isVideo
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.core.FileUploadUtil
import com.welvozo.lanma.utils.LanmaApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

internal suspend fun CollectionViewModel.uploadLocalMediaToCollectFolder(
    localMedias: ArrayList<LocalMedia>,
    folderId: String
): Response<BaseResult<Any>>? {
    val items = ArrayList<HashMap<String, Any>>()
    for ((index, media) in localMedias.withIndex()) {
        if (media == null) continue
        withContext(Dispatchers.Main) {
            reportAddLocalProgress(index, localMedias)
        }
        val paths = FileUploadUtil.uploadFiles(mutableListOf(media.realPath))
        val collectFolderURL: String =
            if (paths.isNotEmpty()) (paths[0]?.url ?: "") else ""

        if (collectFolderURL.isEmpty()) {
            continue
        }
        // The type code is 2 for images, 3 for videos and 4 for anything else.
        val type: Int = if (media.isImage()) 2 else if (media.isVideo()) 3 else 4
        val paramMap: HashMap<String, Any> = hashMapOf(
            "content" to collectFolderURL,
            "type" to type,
            "collectFolderId" to folderId
        )
        items.add(paramMap)
    }
    return if (items.isNotEmpty()) {
        Net.create(LanmaApiService::class.java).addBatchToCollectFolder(items).execute()
    } else {
        null
    }
}
