/*
 * Holds a single setting, imMsgReceiptSwitch, as a nullable Int.
 */
package com.welvozo.common.component.bean

data class SysBaseConfigBean(
    val imMsgReceiptSwitch: Int?,
)
