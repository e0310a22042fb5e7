/*
 * Shows a short toast with the converted IM error when a friend-group deletion fails, and makes
 * the tag screen reload its list when the deletion succeeds.
 */
package com.welvozo.lanma.friend

import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.qcloud.tuicore.util.ErrorMessageConverter
import com.tencent.qcloud.tuicore.util.ToastUtil

class DeleteGroupCallback(val activity: TagGroupActivity) : V2TIMCallback {
    override fun onError(code: Int, desc: String) {
        ToastUtil.toastShortMessage(ErrorMessageConverter.convertIMError(code, desc))
    }

    override fun onSuccess() {
        activity.getData()
    }
}
