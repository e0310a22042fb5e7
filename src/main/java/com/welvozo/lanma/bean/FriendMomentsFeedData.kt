package com.welvozo.lanma.bean

import java.io.Serializable

/** One page of a moments feed; nextCursor is empty on the last page. */
data class FriendMomentsFeedData(
    var list: MutableList<FriendGroupInfo>? = null,
    val nextCursor: String? = null
) : Serializable
