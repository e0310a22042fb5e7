/*
 * Implements V2TIMCallback with empty handlers, so IM call results are ignored.
 */
package com.welvozo.lanma.me.activity

import com.tencent.imsdk.v2.V2TIMCallback

class ImCallbackLogger : V2TIMCallback {
    override fun onSuccess() = Unit
    override fun onError(code: Int, desc: String?) {
    }
}
