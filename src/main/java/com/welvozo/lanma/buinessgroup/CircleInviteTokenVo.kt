/*
 * Gson model for an invite token, read from the "inviteToken" JSON field and empty when absent.
 */
package com.welvozo.lanma.buinessgroup

import com.google.gson.annotations.SerializedName

data class CircleInviteTokenVo(
    @SerializedName("inviteToken")
    val inviteToken: String = ""
)
