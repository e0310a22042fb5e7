/*
 * Callback whose success and error methods both do nothing.
 */
package com.welvozo.lanma.me

import com.tencent.imsdk.v2.V2TIMCallback

class SelfInfoCallback : V2TIMCallback {

    override fun onError(p0: Int, p1: String?) {
    }

    override fun onSuccess() {   }

}
