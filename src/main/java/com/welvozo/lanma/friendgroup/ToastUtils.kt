package com.welvozo.lanma.friendgroup

import android.content.Context
import android.widget.Toast

/** Short toasts for the outcome of saving a moment's media; the type only tags the message. */
object ToastUtils {
    enum class ToastType { SUCCESS, FAIL }

    fun showToast(context: Context, message: String, type: ToastType) {
        Toast.makeText(context, if (type == ToastType.FAIL) "✕ $message" else message, Toast.LENGTH_SHORT).show()
    }
}
