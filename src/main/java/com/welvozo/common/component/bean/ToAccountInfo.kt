package com.welvozo.common.component.bean

import java.io.Serializable

/**
 * 用户信息
 */
data class ToAccountInfo(
    val Tag_Profile_IM_Image: String,
    val Tag_Profile_IM_Nick: String,
    val To_Account: String,
) : Serializable
