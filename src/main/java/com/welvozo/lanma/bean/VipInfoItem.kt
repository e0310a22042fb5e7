/*
 * Plain class pairing level and experience; it is not a data class, so equality is by reference.
 */
package com.welvozo.lanma.bean

class VipInfoItem(
    val vipLevel: Int,
    val vipExperience: Int
)
