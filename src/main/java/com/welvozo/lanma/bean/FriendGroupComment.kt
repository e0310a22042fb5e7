/*
 * Holds one comment on a moment and is Serializable so it can be passed whole; two computed names
 * pick what to display for the commenter and the replied-to user.
 */
package com.welvozo.lanma.bean

import java.io.Serializable

data class FriendGroupComment(
    val content: String?,
    val createTime: String,
    val id: Long,
    val parentId: Long?,
    val toUserCommentName: String?,
    val toUserId: String?,
    val toUserNickName: String?,
    val type: Int,
    val userCommentName: String?,
    val userId: String,
    val userMomentsId: Long,
    val userNickName: String
):Serializable{
    /**
     * Takes the first of userCommentName, userNickName, userId that is neither null nor empty,
     * e.g. an empty comment name and nickname "Amy" gives "Amy".
     */
    val showName: String get() {
        if (!userCommentName.isNullOrEmpty()){
            return userCommentName
        }
        if (!userNickName.isNullOrEmpty()){
            return userNickName
        }
        return userId.toString()
    }
    /**
     * Same fallback order, applied to the replied-to user's fields.
     */
    val toUserShowName: String get() {
        if (!toUserCommentName.isNullOrEmpty()){
            return toUserCommentName
        }
        if (!toUserNickName.isNullOrEmpty()){
            return toUserNickName
        }
        return toUserId.toString()
    }
}
