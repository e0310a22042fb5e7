package com.welvozo.common.util

/**
 * The user's own remark for a group, kept locally under "group_remark_<groupId>". It wins over the
 * remark the server holds in the member's custom info.
 */
object GroupRemarkCache {

    private const val KEY_PREFIX = "group_remark_"

    /**
     * Null when no remark is kept for the group.
     */
    @JvmStatic
    fun getGroupRemark(groupId: String?): String? {
        if (groupId.isNullOrEmpty()) return null
        return AppSPUtils.getInstance().getString(KEY_PREFIX + groupId).takeIf { it.isNotEmpty() }
    }
}
