/*
 * Formats one friend-operation result as text. For example, user "a" with code 0 and info "ok"
 * gives "a,code=0,info=ok".
 */
package com.welvozo.common.util.net.user

import com.tencent.imsdk.v2.V2TIMFriendOperationResult

internal object FormatBlackListOperationResult : (V2TIMFriendOperationResult) -> CharSequence {

    override fun invoke(it: V2TIMFriendOperationResult): CharSequence {
        return "${it.userID},code=${it.resultCode},info=${it.resultInfo}"
    }
}
