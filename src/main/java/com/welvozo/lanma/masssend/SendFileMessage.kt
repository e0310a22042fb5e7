/*
 * Uploads one file on the IO dispatcher, then sends its uploaded URL, a generated ID, its size and
 * its name as a TIMFileElem JSON to the selected groups and users. Progress is hidden here only
 * when the upload fails.
 */
package com.welvozo.lanma.masssend

import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.net.core.FileUploadUtil
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//文件
internal suspend fun MassSendActivity.sendFileMessage(file: File, filePath: String) {
    val list = withContext(Dispatchers.IO) {
        FileUploadUtil.uploadFiles(mutableListOf(filePath))
    }
    // An empty or null result, or a null first entry, counts as an upload failure.
    if (list.isNullOrEmpty() || list[0] == null) {
        hideProgress()
        ToastUtil.toastShortMessage("文件上传失败")
        return
    }

    val tmp = mapOf(
        "Url" to list[0]!!.url,
        "UUID" to "${UUID.randomUUID()}_${System.currentTimeMillis()}",
        "FileSize" to file.length(),
        "FileName" to file.name,
        "Download_Flag" to 2
    )
    val json = gson.toJson(tmp)
    viewModel.sendMessage(selectedGroupIds, selectedUserIds, "TIMFileElem", json)
}
