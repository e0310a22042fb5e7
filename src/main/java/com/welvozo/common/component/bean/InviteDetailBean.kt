/*
 * Describes one group invitation record; all thirteen fields are declared non-null with no
 * defaults, so each constructor call must supply every value.
 */
package com.welvozo.common.component.bean

data class InviteDetailBean(
        val createBy: String,
        val createTime: String,
        val delFlag: String,
        val groupId: String,
        val id: String,
        val inviteUserId: String,
        val isAdminInvite: Boolean,
        val nickName: String,
        val pushFlag: String,
        val state: String,
        val updateBy: String,
        val updateTime: String,
        val userId: String,
    )
