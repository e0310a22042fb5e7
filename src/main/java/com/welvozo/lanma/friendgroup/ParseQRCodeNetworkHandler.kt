package com.welvozo.lanma.friendgroup

import android.content.Context
import com.bumptech.glide.Glide
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.king.zxing.util.CodeUtils

internal class ParseQRCodeNetworkHandler(
    private val context: Context,
    private val networkUrl: String
) : suspend (CoroutineScope) -> Unit {
    
    // Loads the image, decodes the QR code and handles the result on the main thread
    override suspend fun invoke(scope: CoroutineScope) {
        // submit().get() blocks until the image loads, so this must run off the main thread; a
        // failed load throws here.
        val bm = Glide.with(context).asBitmap().load(networkUrl).submit().get()
        val data = CodeUtils.parseQRCode(bm)
        withContext(Dispatchers.Main) {
            ParseQRCodeDataHandler(data, context).invoke(this)
        }
    }
}
