package com.welvozo.common.component.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 用户信息
 */
data class ToAccountInfo(
    @SerializedName("Tag_Profile_IM_Image") val tag_Profile_IM_Image: String,
    @SerializedName("Tag_Profile_IM_Nick") val tag_Profile_IM_Nick: String,
    @SerializedName("To_Account") val to_Account: String,
) : Serializable
