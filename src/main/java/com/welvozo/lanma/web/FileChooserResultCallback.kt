/*
 * Passes a single-choice gallery pick back to a WebView file chooser. The first result's real path
 * becomes a file Uri; every other outcome, including cancel, sends null, so the pending web
 * request always gets an answer.
 */
package com.welvozo.lanma.web

import android.net.Uri
import android.webkit.ValueCallback

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.welvozo.common.util.UriUtil

import java.util.ArrayList

internal class FileChooserResultCallback(
    private val callback: ValueCallback<Array<Uri?>?>?,
    private val activity: WebActivity) : OnResultCallbackListener<LocalMedia?> {
    /**
     * Only the first item is read; a null item or an empty path falls through to the null answer
     * below.
     */
    override fun onResult(result: ArrayList<LocalMedia?>?) {
        if (result != null && result.isNotEmpty()) {
            val localMedia: LocalMedia? = result[0]
            val path: String = localMedia?.getRealPath() ?: ""
            if (path.isNotEmpty()) {
                val uri: Uri? = UriUtil.getFileUri(path, activity)
                callback?.onReceiveValue(arrayOf<Uri?>(uri))
                return
            }
        }
        callback?.onReceiveValue(null)
    }

    override fun onCancel() {
        callback?.onReceiveValue(null)
    }
}
