/*
 * Holds one folder record as a serializable value; every field is fixed except isTop and rank,
 * which can change in place.
 */
package com.tencent.qcloud.tuikit.tuichat.bean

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
    var rank:Int
):Serializable
