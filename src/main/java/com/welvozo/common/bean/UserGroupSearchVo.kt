/*
 * Holds one group search result read through Gson, carrying id beside groupId, name beside
 * groupName and faceUrl beside headImg, all nullable.
 */
package com.welvozo.common.bean

import com.google.gson.annotations.SerializedName

/**
 * groupId and faceUrl also accept the listed alternate JSON keys, so payloads spelling those keys
 * differently still fill the same fields.
 */
data class UserGroupSearchVo(
        val id: String? = null,
        @SerializedName(value = "groupId", alternate = ["groupID", "imGroupId"])
        val groupId: String? = null,
        val name: String? = null,
        val groupName: String? = null,
        @SerializedName(value = "faceUrl", alternate = ["groupFaceUrl", "groupFaceURL"])
        val faceUrl: String? = null,
        val headImg: String? = null,
        val tagNames: List<String>? = null,
        val type: String? = null,
        val groupType: String? = null
)
