package com.welvozo.lanma.imextension

import com.tencent.imsdk.v2.V2TIMCompleteCallback
import com.tencent.imsdk.v2.V2TIMMessage

/**
 * The result is ignored. No further action follows either way.
 */
class MarkInviteRewardHandledCallback : V2TIMCompleteCallback<V2TIMMessage> {
    override fun onComplete(code: Int, desc: String?, modifiedMessage: V2TIMMessage?) {
    }
}
