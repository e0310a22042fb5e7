package com.welvozo.common.util

import android.content.Context

/**
 * The SharedPreferences of one-time tips; cleared on logout so the next user sees them again.
 */
class SPTipUtil private constructor(private val context: Context) {

    fun clear() {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().clear().apply()
    }

    companion object {
        private const val SP_NAME = "sp_tip"

        @JvmStatic
        fun getInstance(context: Context): SPTipUtil = SPTipUtil(context.applicationContext ?: context)
    }
}
