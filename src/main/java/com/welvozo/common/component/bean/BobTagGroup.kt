package com.welvozo.common.component.bean

import java.io.Serializable

/**
 * A contact tag group with its members.
 */
data class BobTagGroup(
    val groupName: String,
    val friendNumber: Int,
    val to_Account_Info: List<ToAccountInfo>?
) : Serializable
