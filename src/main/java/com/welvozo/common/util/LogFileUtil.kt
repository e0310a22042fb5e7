package com.welvozo.common.util

import android.util.Log

/**
 * Error-level logs; the message comes from a lambda.
 */
object LogFileUtil {

    inline fun e(tag: String, message: () -> String) {
        Log.e(tag, message())
    }
}

/**
 * Logs this string at info level under tag.
 */
fun String.logi(tag: String) {
    Log.i(tag, this)
}

/**
 * Logs message at error level.
 */
fun logE(message: String) {
    Log.e("logE", message)
}
