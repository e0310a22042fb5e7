package com.welvozo.common.util

import android.util.Log

/**
 * Logs one of the app's traces at info level, with the error's stack when one is given.
 */
fun qqLog(message: String, error: Throwable? = null) {
    Log.i("qqLog", message, error)
}
