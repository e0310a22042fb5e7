/*
 * Receives the QQ SDK's share callbacks and logs each under the QQShare tag. It shows a toast for
 * success, for failure with the SDK's message, and for cancel, while warnings are only logged.
 */
package com.welvozo.lanma.store

import android.util.Log
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError
import com.welvozo.common.util.ToastUtil

class ShareListener : IUiListener {
    override fun onComplete(response: Any?) {
        Log.d("QQShare", "onComplete: $response")
        ToastUtil.toastShortMessage("分享成功")
    }

    override fun onError(e: UiError?) {
        // With a null UiError these ?. calls yield null, which is logged and shown as text rather
        // than throwing.
        val errorCode = e?.errorCode
        val errorMsg = e?.errorMessage
        val errorDetail = e?.errorDetail
        Log.d("QQShare", "onError: code=$errorCode, msg=$errorMsg, detail=$errorDetail")
        ToastUtil.toastShortMessage("分享失败: $errorMsg")
    }

    override fun onWarning(code: Int) {
        Log.d("QQShare", "onWarning: $code")
    }

    override fun onCancel() {
        ToastUtil.toastShortMessage("已取消分享")
    }
}
