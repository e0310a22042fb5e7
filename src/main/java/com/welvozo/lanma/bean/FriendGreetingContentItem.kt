/*
 * Mutable, nullable fields that all have defaults, so it can be built with no arguments.
 */
package com.welvozo.lanma.bean

data class FriendGreetingContentItem(
    var type : String? ="",
    var text : String? = null,
    var url : String? = null
)
