/*
 * Publishes status 0 with a one-based counter and logs the same text, so index 0 of 3 medias reads
 * 上传进度1/3.
 */
package com.welvozo.lanma.find.viewmodel

import android.util.Log
import com.luck.picture.lib.entity.LocalMedia

/**
 * 上传进度：在主线程推送到 [CollectionViewModel.addFolderFavoritesLV]，并打印日志。
 */
internal fun CollectionViewModel.reportAddLocalProgress(
    index: Int,
    localMedias: ArrayList<LocalMedia>
) {
    addFolderFavoritesLV.value = Pair(0, "上传进度${index + 1}/${localMedias.size}")
    Log.d("addLocalToCollectFolder", "上传进度${index + 1}/${localMedias.size}")
}
