/*
 * Immutable value pairing a group's id and name with a nullable faceUrl and its memberCount.
 */
package com.welvozo.lanma.bean

data class GroupSelectBean(
    val groupId: String,
    val groupName: String,
    val faceUrl: String?,
    val memberCount: Int
)
