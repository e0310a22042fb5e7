/*
 * Gson-mapped payload of a circle application approval notice. Each JSON key fills the property of
 * the same name, and every field is nullable, so any absent key leaves null.
 */
package com.tencent.qcloud.tuikit.tuichat.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CircleApplyApprovedMessage(
    @SerializedName("msgType")
    val msgType: String? = null,
    @SerializedName("msg")
    val msg: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("circleId")
    val circleId: String? = null,
    @SerializedName("circleName")
    val circleName: String? = null, // Circle name
    @SerializedName("circleHeadImg")
    val circleHeadImg: String? = null
) : Serializable
