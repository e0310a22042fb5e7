/*
 * Value object for a shared folder's ids, name, address and optional fields.
 */
package com.tencent.qcloud.tuikit.tuichat.bean

/**
 * Only description may be omitted; it defaults to null.
 */
data class ShareFolderBean(
    val shareAddress: String,
    val shareFolderId: String,
    val shareFolderName: String,
    val collectImg: String?,
    val shareUserId: String,
    val description: String? = null,
)
