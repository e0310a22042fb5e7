/*
 * Implements the IM SDK value callback for a list of friend-info results, keeping a list of user
 * ids to check and a log tag.
 */
package com.welvozo.common.util.net.user

import com.tencent.imsdk.v2.V2TIMFriendInfo
import com.tencent.imsdk.v2.V2TIMValueCallback

class BlackListCallback(
    private val checkIds: List<String>,
    private val logTag: String
) : V2TIMValueCallback<List<V2TIMFriendInfo>> {

    override fun onSuccess(blackList: List<V2TIMFriendInfo>?) {
    }

    override fun onError(code: Int, desc: String?) {
    }

}
