package com.welvozo.lanma.bean

import com.google.gson.annotations.JsonAdapter
import java.io.Serializable

/** A moments notification (a like or a comment on a moment, or a circle join request). type 1 is a comment. */
data class FriendGroupUnReadMessage(
    val id: Long = 0L,
    val userId: String = "",
    val userHeadImage: String? = null,
    val headImage: String? = null,
    val userNickName: String? = null,
    val userCommentName: String? = null,
    val userMomentsId: Long? = null,
    val circleId: String? = null,
    val type: Int = 0,
    val commentContent: String? = null,
    val textContent: String? = null,
    val imageList: List<String>? = null,
    @JsonAdapter(StringListJsonAdapter::class)
    val videoPoster: List<String>? = null,
    @JsonAdapter(StringListJsonAdapter::class)
    val videoUrl: List<String>? = null,
    val createTime: String = ""
) : Serializable {
    fun showName(): String {
        if (!userCommentName.isNullOrEmpty()) return userCommentName
        if (!userNickName.isNullOrEmpty()) return userNickName
        return userId
    }

    fun firstVideoPoster(): String? = videoPoster.orEmpty().firstOrNull { it.isNotEmpty() }
}
