/*
 * Group invite payload sent with business ID group_member_invite; uuid defaults to a fresh random
 * UUID for each instance.
 */
package com.welvozo.common.bean

import java.util.UUID

class InviteJoinGroupMessage(
    val inviteId: String,
    val groupId: String,
    val groupName: String,
    val uuid: String = UUID.randomUUID().toString()
) :
    BaseCustomMessage("group_member_invite") {
}
