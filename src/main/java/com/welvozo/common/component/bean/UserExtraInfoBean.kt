/*
 * Holds a single optional deepDark integer that defaults to null.
 */
package com.welvozo.common.component.bean

data class UserExtraInfoBean(
    val deepDark: Int? = null
)
