/*
 * Holds the outcome of an invite share; it counts as a success exactly when errorMessage is null.
 */
package com.welvozo.lanma.buinessgroup

data class CircleInviteShareResult(
    val circleId: String,
    val inviteToken: String = "",
    val errorMessage: String? = null
) {
    val isSuccess: Boolean
        get() = errorMessage == null
}
