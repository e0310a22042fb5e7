/*
 * Describes one deep-blacklist entry whose fields are all optional and default to null.
 */
package com.welvozo.common.component.bean

import androidx.annotation.Keep

@Keep
data class DeepBlacklistInfoBean(
    val userId: String? = null,
    val blacklistId: String? = null,
    val type: Int? = null,
    val deepUserName: String? = null
){
    fun getEffectiveUserId(): String? {
        // A non-null blacklistId wins over userId; if both are null, the result is null.
        return if (blacklistId == null) {
            userId
        } else {
            blacklistId
        }
    }
}
