/*
 * Serializable data holder for one feed post: author, publisher and sharer details, text, media,
 * comments, likes, order and location fields. The helper methods turn the nullable media lists
 * into clean lists, dropping empty strings. mediaItems puts images and videos into one list, and
 * selectedVideoUrl prefers the explicitly chosen video.
 */
package com.welvozo.lanma.bean

import com.google.gson.annotations.JsonAdapter
import java.io.Serializable

/**
 * As a data class, equals and hashCode cover every constructor property, so changing the var
 * fields or the mutable lists changes an instance's equality and hash.
 */
data class FriendGroupInfo(
        val id: Long = 0L,
        val self: Boolean = false,
        val userId: String = "",
        val vipExpireTime: String? = null,
        val experience: String? = null,
        val vipLevel: Int = 0,
        val vipFlag: String? = null,
        var headImage: String? = null,
        var userNickName: String = "",
        val userCommentName: String? = null,
        val publisherUserId: String? = null,
        val publisherHeadImage: String? = null,
        val publisherNickName: String? = null,
        val publisherCommentName: String? = null,
        val sharerUserId: String? = null,
        val sharerHeadImage: String? = null,
        val sharerNickName: String? = null,
        val sharerCommentName: String? = null,
        val textContent: String? = null,
        val imageList: List<String>? = null,
        var selectImage: String? = null,
        var selectVideo: String? = null,
        @JsonAdapter(StringListJsonAdapter::class)
        val videoPoster: List<String>? = null,
        @JsonAdapter(StringListJsonAdapter::class)
        val videoUrl: List<String>? = null,
        val momentsType: Int? = null,
        val allowShare: Int? = null,
        val createTime: String = "",
        val publishTime: String? = null,
        val shareStartTime: String? = null,
        var isLike: Boolean = false,
        val commentList: MutableList<FriendGroupComment>? = null,
        var commentClickLikeList: MutableList<FriendGroupPraise>? = null,
        val displayType: String? = null,
        val actionButton: String? = null,
        val canInteract: Boolean = true,
        val canViewInteractions: Boolean = true,
        val shareStatus: Int? = null,
        val shareCountTotal: Int? = null,
        val viewerTag: String? = null,
        val location: String? = null,
        val provinceName: String? = null,
        val cityName: String? = null,
        val valueType: Int = 0,
        val orderNumber: String = "",
        val orderImage: String? = null,
        val orderSynopsis: String? = null,
        val orderName: String? = null,
        val orderPrice: String = "",
        val longitude: String? = null,
        val dimensionality: String? = null,
        val jumpType: Int = 0,
        val fileSource: String? = null,
        val fileUser: String? = null,
        val vipEndTime: String? = null,
        var msgType: Int = 0
) : Serializable {
    // A null list gives an empty result, and blank entries are filtered out, so callers never need
    // a null check.
    fun allVideoPosters(): List<String> {
        return videoPoster.orEmpty().filter { it.isNotEmpty() }
    }

    fun allVideoUrls(): List<String> {
        return videoUrl.orEmpty().filter { it.isNotEmpty() }
    }

    // Returns null when there are no non-empty posters.
    fun firstVideoPoster(): String? = allVideoPosters().firstOrNull()

    fun firstVideoUrl(): String? = allVideoUrls().firstOrNull()

    // Builds the list from the filtered images first, then the filtered videos, with posters
    // paired by position in the filtered lists. For example, images ["a", ""], videos ["v1", "v2"]
    // and posters ["p1"] give a, then v1 with p1, then v2 with a null poster.
    fun mediaItems(): MutableList<FriendGroupMediaItem> {
        val items = mutableListOf<FriendGroupMediaItem>()
        imageList.orEmpty().filter { it.isNotEmpty() }.forEach { imageUrl ->
            items += FriendGroupMediaItem(imageUrl)
        }
        val posters = allVideoPosters()
        allVideoUrls().forEachIndexed { index, videoUrl ->
            items += FriendGroupMediaItem(videoUrl, true, posters.getOrNull(index))
        }
        return items
    }

    // A null or empty selectVideo falls back to the first non-empty video URL, which may itself be
    // null.
    fun selectedVideoUrl(): String? {
        return if (selectVideo.isNullOrEmpty()) firstVideoUrl() else selectVideo
    }
}
