/*
 * Serializable record of one collection folder; only isTop and rank can change after creation, and
 * lat and lng may be null.
 */
package com.welvozo.lanma.foldercollection.bean

import java.io.Serializable

data class FolderBean(
        val collectImg: String,
        val createTime: String,
        val delFlag: Int,
        val description: String,
        val id: Long,
        var isTop: Boolean,
        val lat: String?,
        val lng: String?,
        val name: String,
        val uploadAddress: String,
        val uploadAreaAddress: String,
        val userId: String,
        var rank: Int
) : Serializable
