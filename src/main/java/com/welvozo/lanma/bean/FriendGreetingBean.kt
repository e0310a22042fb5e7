/*
 * Nullable greeting text and Int switch, neither with a default value.
 */
package com.welvozo.lanma.bean

data class FriendGreetingBean(
    val friendGreetingText: String?,
    val friendGreetingSwitch: Int?
)
