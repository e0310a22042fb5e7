/*
 * Circle invite message tagged "circle_invite"; inviteToken defaults to null when it is omitted.
 */
package com.tencent.qcloud.tuikit.tuichat.bean

class BuinessGroupInviteMessage(
    val circleId: String,
    val circleName: String,
    val userId: String,
    val userName: String,
    val inviteToken: String? = null,
) : BaseCustomeMessage("circle_invite")
