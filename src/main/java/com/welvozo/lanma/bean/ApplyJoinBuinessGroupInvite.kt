/*
 * Holds one group invite record and picks display names for the inviter and the invited user.
 */
package com.welvozo.lanma.bean

data class ApplyJoinBuinessGroupInvite(
    val createTime: String,
    val id: Long,
    val inviterCommentName: String,
    val inviterNickName: String,
    val inviterUserId: Long,
    val status: Int,
    val userCommentName: String,
    val userId: Long,
    val userNickName: String
){
    /**
     * Recomputed on every read: it prefers the comment name, then the nickname, else the id as
     * text, e.g. 42 becomes "42".
     */
    val inviteShowName
        get() = if(inviterCommentName.isNotEmpty()){
           inviterCommentName
        }else if(inviterNickName.isNotEmpty()){
            inviterNickName
        }else
            inviterUserId.toString()

    /**
     * Uses the same fallback order, applied to the invited user's fields.
     */
    fun showName():String{
        return if(userCommentName.isNotEmpty()){
           userCommentName
        }else if(userNickName.isNotEmpty()){
            userNickName
        }else
            userId.toString()
    }
}
