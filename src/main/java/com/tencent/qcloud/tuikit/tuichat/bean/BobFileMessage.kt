package com.tencent.qcloud.tuikit.tuichat.bean

import com.welvozo.common.bean.BaseCustomMessage

/**
 * Extends BaseCustomMessage from com.welvozo.common.bean, not BaseCustomeMessage; its tag is
 * "folder_file".
 */
data class BobFileMessage (
    val folderId:String,
    val imgUrl:String,
    val folderName:String?,
    val address:String,
    val userId:String,
    val description:String = "") : BaseCustomMessage("folder_file")
