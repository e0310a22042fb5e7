/*
 * Chat send callback that shows a short success toast when a shared good message has been sent;
 * failures go to the base class.
 */
package com.welvozo.lanma.store

import com.tencent.qcloud.tuicore.util.ToastUtil
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback

class ShareSuccessCallback: IUIKitCallback<TUIMessageBean>() {
    override fun onSuccess(data: TUIMessageBean?) {
        // The base handling runs before the toast is shown.
        super.onSuccess(data)
        ToastUtil.toastShortMessage("分享成功")
    }

}
