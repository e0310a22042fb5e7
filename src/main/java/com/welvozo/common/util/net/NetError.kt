/*
 * Turns a failed response code and message into user feedback, checking the codes in a fixed order
 * after skipping success.
 */
package com.welvozo.common.util.net

import com.tencent.qcloud.tuicore.TUICore
import com.welvozo.common.util.ActivityUtils
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.UserManager
import com.welvozo.common.util.showRechargeDialog

object NetError {

    /**
     * 网络请求的时候的响应错误
     * */
    fun handleNetError(msg: String, code: Int, any: Any?, isShowToast: Boolean = true) {
        if(code == NetCode.ERROR_CODE_OK){
            return
        }

        // With isShowToast false nothing happens at all, including the 401 logout and the recharge
        // dialog.
        if(!isShowToast){
            return
        }

        if (code == NetCode.ERROR_CODE_RECHARGE) {// 余额不足
            // Shown only when a top activity exists; otherwise the error is dropped silently.
            ActivityUtils.getTopActivity()?.let { it.showRechargeDialog(msg) }
        } else if (code == NetCode.ERROR_CODE_NO_PAY_PASSWORD) {// 未设置支付密码
            ToastUtil.toastShortMessage(msg)
            TUICore.startActivity(
                this@NetError,
                "PaySettingActivity",
                null
            )
        } else if (NetCode.ERROR_CODE_LOGIN_ERROR.contains(code)) {
            ToastUtil.toastShortMessage("登录状态过期")
            UserManager.logout()
        }else if (code == NetCode.ERROR_CODE_BANNED_APPEAL) {
            // 账号被封禁时这里不提示
        } else if (code == 500 && msg.isEmpty() || msg.length > 100) {
            // && binds tighter than ||, so any message over 100 characters lands here whatever the
            // code, and so does a 500 with an empty message; a 500 with "fail" falls to the next
            // branch.
            ToastUtil.toastShortMessage("服务器异常，请联系管理员解决")
        } else {
            ToastUtil.toastShortMessage(msg)
        }
    }
}
