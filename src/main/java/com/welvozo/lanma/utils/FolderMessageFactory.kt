package com.welvozo.lanma.utils

import com.google.gson.Gson
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.BobFileMessage
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder

/**
 * Builds the "folder_file" chat message (the folder's JSON, businessID included) that
 * BobFileMessageBean parses and BobFileMessageHolder draws.
 */
object FolderMessageFactory {
    fun createFolderMessage(folder: BobFileMessage): TUIMessageBean =
        ChatMessageBuilder.buildCustomMessage(Gson().toJson(folder), "[文件夹]")
}
