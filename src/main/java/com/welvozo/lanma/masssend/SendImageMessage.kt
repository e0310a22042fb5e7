/*
 * Uploads an image, reads its pixel size and byte length, and sends it as a TIMImageElem JSON to
 * the selected groups and users. If the upload fails, it hides progress, shows a toast and stops
 * before anything is sent.
 */
package com.welvozo.lanma.masssend

import android.graphics.BitmapFactory
import app.masssend.bean.MassSendImageInfo
import app.masssend.bean.MassSendImageMessage
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.net.core.FileUploadUtil
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//图片
internal suspend fun MassSendActivity.sendImageMessage(realPath: String) {
    val list = withContext(Dispatchers.IO) {
        FileUploadUtil.uploadFiles(mutableListOf(realPath))
    }
    if (list.isNullOrEmpty() || list[0] == null) {
        hideProgress()
        ToastUtil.toastShortMessage("图片上传失败")
        return
    }

    val imageUrl = list[0]!!.url

    val options = BitmapFactory.Options()
    // A bounds-only decode fills outWidth and outHeight without loading pixels; both are -1 if the
    // file cannot be decoded.
    options.inJustDecodeBounds = true
    BitmapFactory.decodeFile(realPath, options)

    val imageW = options.outWidth
    val imageH = options.outHeight
    val imageSize = File(realPath).length()

    // The suffix check ignores case, so photo.JPG gives 1, a.gif gives 2, b.png gives 3, and
    // anything else, such as webp, gives 255.
    val type = if (realPath.endsWith("jpg", true)
        || realPath.endsWith("jpeg", true)
    ) {
        1
    } else if (realPath.endsWith("gif", true)
    ) {
        2
    } else if (realPath.endsWith("png", true)
    ) {
        3
    } else {
        255
    }

    // All three entries share one URL, size and dimensions and differ only in the third argument.
    val massSendImageInfoArray = mutableListOf(
        MassSendImageInfo(imageH, imageSize, 1, imageUrl, imageW),
        MassSendImageInfo(imageH, imageSize, 2, imageUrl, imageW),
        MassSendImageInfo(imageH, imageSize, 3, imageUrl, imageW)
    )

    val massSendImageMessage = MassSendImageMessage(
        type,
        massSendImageInfoArray.toMutableList(),
        "${UUID.randomUUID()}_${System.currentTimeMillis()}"
    )

    viewModel.sendMessage(
        selectedGroupIds, selectedUserIds,
        "TIMImageElem", gson.toJson(massSendImageMessage)
    )
}
