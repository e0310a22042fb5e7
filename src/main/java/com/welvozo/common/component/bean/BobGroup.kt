package com.welvozo.common.component.bean

/**
 * A group chat shared with another user.
 */
data class BobGroup(
    val groupId: String,
    val name: String
)
