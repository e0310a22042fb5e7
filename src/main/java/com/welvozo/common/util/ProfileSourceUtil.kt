package com.welvozo.common.util

import com.welvozo.common.R

/**
 * Where a contact came from, as the profile's "Source" field holds it: "1" WeChat, "2" H5,
 * "3" Douyin (the tabs of the tourist friend list). Any other value has no icon and no text.
 */
object ProfileSourceUtil {

    private const val SOURCE_WECHAT = "1"
    private const val SOURCE_H5 = "2"
    private const val SOURCE_DOUYIN = "3"

    // The IM profile keeps custom fields without their prefix; the prefixed name is the fallback.
    private const val SOURCE_FIELD = "Source"
    private const val SOURCE_FIELD_ALT = "Tag_Profile_Custom_Source"

    /**
     * 0 when the source has no icon.
     */
    @JvmStatic
    fun getProfileSourceIconRes(source: String?): Int = when (source?.trim()) {
        SOURCE_WECHAT -> R.drawable.ic_profile_source_wechat
        SOURCE_H5 -> R.drawable.ic_profile_source_h5
        SOURCE_DOUYIN -> R.drawable.ic_profile_source_douyin
        else -> 0
    }

    /**
     * Empty when the source is unknown, so the caller can hide the row.
     */
    @JvmStatic
    fun getProfileSourceText(source: String?): String = when (source?.trim()) {
        SOURCE_WECHAT -> "微信好友"
        SOURCE_H5 -> "H5好友"
        SOURCE_DOUYIN -> "抖音好友"
        else -> ""
    }

    /**
     * Reads the source code from an IM profile's custom info; null when it is absent or blank.
     */
    @JvmStatic
    fun parseProfileSource(customInfo: Map<String, ByteArray>?): String? {
        val bytes = customInfo?.get(SOURCE_FIELD) ?: customInfo?.get(SOURCE_FIELD_ALT) ?: return null
        return String(bytes, Charsets.UTF_8).trim().takeIf { it.isNotEmpty() }
    }
}
