package com.welvozo.common.util

import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import java.io.File

object UriUtil {

    /**
     * A Uri another app may read: from Android 7 a content Uri of the app's FileProvider
     * (authority "<package>.fileprovider"), before it a file Uri.
     */
    @JvmStatic
    fun getFileUri(path: String, context: Context): Uri? {
        val file = File(path)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        } else {
            Uri.fromFile(file)
        }
    }
}
