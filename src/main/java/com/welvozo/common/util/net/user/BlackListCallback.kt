package com.welvozo.common.util.net.user

import com.tencent.imsdk.v2.V2TIMFriendInfo
import com.tencent.imsdk.v2.V2TIMValueCallback

class BlackListCallback(
    private val checkIds: List<String>,
    private val logTag: String
) : V2TIMValueCallback<List<V2TIMFriendInfo>> {

    override fun onSuccess(blackList: List<V2TIMFriendInfo>?) {
        // A null list counts as empty and entries without a userID are dropped, so then every
        // checkId is missing.
        val blackListIds = blackList.orEmpty().mapNotNull { it.userID }
        // Ids that were asked about but are absent from the blacklist.
        val missingIds = checkIds.filterNot { it in blackListIds }
    }

    override fun onError(code: Int, desc: String?) {
    }

}
