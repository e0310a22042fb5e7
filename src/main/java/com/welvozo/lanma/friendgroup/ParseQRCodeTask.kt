package com.welvozo.lanma.friendgroup

import android.content.Context

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ParseQRCodeTask(private val context: Context, private val networkUrl: String) {
    /**
     * Suspends the caller while ParseQRCodeNetworkHandler runs on Dispatchers.IO, off the calling thread.
     */
    suspend fun run() {
        withContext(Dispatchers.IO) { ParseQRCodeNetworkHandler(context, networkUrl).invoke(this) }
    }
}
