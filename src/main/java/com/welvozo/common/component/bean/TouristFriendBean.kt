/*
 * Holds a Gson-parsed friend profile, keeping the VIP and source values as raw JSON so any shape
 * deserializes; the text getters recompute trimmed strings on each read.
 */
package com.welvozo.common.component.bean

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class TouristFriendBean(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("nickName")
    val nickName: String? = null,
    @SerializedName("headImage")
    val headImage: String? = null,
    @SerializedName("personalSignature")
    val personalSignature: String? = null,
    @SerializedName("remark")
    val remark: String? = null,
    @SerializedName("vipFlag")
    val vipFlag: JsonElement? = null,
    @SerializedName("vipLevel")
    val vipLevel: JsonElement? = null,
    @SerializedName(value = "source", alternate = ["Source", "sourceType", "Tag_Profile_Custom_Source"])
    val source: JsonElement? = null,
) {
    /**
     * Returns null for an absent or JSON-null element, when asString throws (as for an object), or
     * when the trimmed text is blank; a number 3 gives "3".
     */
    private fun JsonElement?.asText(): String? =
        if (this == null || this.isJsonNull) null else runCatching {
            this.asString.trim().takeIf { it.isNotEmpty() }
        }.getOrNull()

    val sourceText: String? get() = source.asText()
    val vipFlagText: String? get() = vipFlag.asText()
    val vipLevelText: String? get() = vipLevel.asText()
}
