/*
 * Pairs an id with an integer delFlag.
 */
package com.welvozo.common.component.bean

data class Row(
    val delFlag: Int,
    val id: String
) {
    override fun toString(): String {
        // Quotes both values, so delFlag 1 prints as delFlag='1'.
        return "Row(delFlag='$delFlag', id='$id')"
    }
}
