/*
 * Describes a shared folder; @Keep asks the shrinker to keep this class. collectImg, folderId and
 * description may be null, and description defaults to null.
 */
package com.welvozo.lanma.foldercollection.bean

import androidx.annotation.Keep

@Keep
data class ShareFolderBean(
        /**
         * 分享地址
         */
        val shareAddress: String,
        /**
         * 分享文件夹Id
         */
        val shareFolderId: String,
        /**
         * 分享文件夹名
         */
        val shareFolderName: String,
        val collectImg: String?,
        /**
         * 分享方用户Id
         */
        val shareUserId: String,
        val folderId: String?,

        val description: String? = null

)
