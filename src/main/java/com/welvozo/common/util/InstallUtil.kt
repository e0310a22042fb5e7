package com.welvozo.common.util

import android.content.Context
import android.content.Intent

/**
 * Hands a downloaded apk to the system installer.
 */
class InstallUtil(private val context: Context, private val apkPath: String) {

    fun install() {
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(UriUtil.getFileUri(apkPath, context), "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(intent)
    }
}
