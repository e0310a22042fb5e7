/*
 * Serializable admin profile with avatar image, id, nickname and an admin flag.
 */
package com.welvozo.common.bean

import java.io.Serializable

data class AdminVo(
    val headImage: String,
    val id: String,
    val nickName: String,
    val isAdmin: Boolean
) : Serializable
