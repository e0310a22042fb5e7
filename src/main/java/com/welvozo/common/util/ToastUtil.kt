package com.welvozo.common.util

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.Toast
import com.tencent.qcloud.tuicore.ServiceInitializer

/**
 * Toasts from any thread; an empty message shows nothing.
 */
object ToastUtil {

    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun toastShortMessage(message: String?) {
        show(message, Toast.LENGTH_SHORT)
    }

    @JvmStatic
    fun toastLongMessage(message: String?) {
        show(message, Toast.LENGTH_LONG)
    }

    private fun show(message: String?, duration: Int) {
        if (TextUtils.isEmpty(message)) return
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(ServiceInitializer.getAppContext(), message, duration).show()
        } else {
            mainHandler.post { Toast.makeText(ServiceInitializer.getAppContext(), message, duration).show() }
        }
    }
}
