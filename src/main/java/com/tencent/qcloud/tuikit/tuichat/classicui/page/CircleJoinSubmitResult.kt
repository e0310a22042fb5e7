/*
 * Outcome of a join request; message and errorCode are set only on failure.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.page

data class CircleJoinSubmitResult(
    val isSuccess: Boolean,
    val message: String? = null,
    val errorCode: Int? = null
)
