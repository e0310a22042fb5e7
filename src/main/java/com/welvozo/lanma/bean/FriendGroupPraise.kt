package com.welvozo.lanma.bean

import java.io.Serializable

/** A like on a moment, as listed in FriendGroupInfo.commentClickLikeList. */
data class FriendGroupPraise(
    val id: Long = 0L,
    val userNickName: String? = null,
    val userCommentName: String? = null,
    val userId: String = ""
) : Serializable {
    /** The comment name, then the nickname, then userId; empty strings count as missing. */
    fun showName(): String {
        if (!userCommentName.isNullOrEmpty()) return userCommentName
        if (!userNickName.isNullOrEmpty()) return userNickName
        return userId
    }
}
