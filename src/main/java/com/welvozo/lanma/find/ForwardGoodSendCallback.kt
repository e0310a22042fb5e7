/*
 * Shows a short toast after a goods card is forwarded to one chat: one text for success and
 * another for failure.
 */
package com.welvozo.lanma.find

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback
import com.welvozo.common.util.ToastUtil

/** Outcome of forwarding a moment's goods card to one chat. */
internal class ForwardGoodSendCallback : IUIKitCallback<TUIMessageBean>() {
    override fun onSuccess(data: TUIMessageBean?) {
        ToastUtil.toastShortMessage("转发成功")
    }

    /**
     * errCode and errMsg are not read, so every failure shows the same toast.
     */
    override fun onError(module: String?, errCode: Int, errMsg: String?) {
        ToastUtil.toastShortMessage("转发失败")
    }
}
