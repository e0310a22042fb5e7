package com.welvozo.common.component.bean

/**
 * toString is overridden, so fields added to the constructor must also be added there by hand.
 */
data class FriendStatusBean(
    val code: Int,
    val msg: String,
    val rows: List<Row>,
    val total: Int
) {
    // Quotes the message, unlike the generated form
    override fun toString(): String {
        return "FriendStatusBean(code=$code, msg='$msg', rows=$rows, total=$total)"
    }
}
