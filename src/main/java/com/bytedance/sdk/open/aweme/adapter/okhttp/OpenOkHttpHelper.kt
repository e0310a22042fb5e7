/*
 * Converts headers both ways between the SDK's OpenNetHeaders and OkHttp's Headers; a null OkHttp
 * input yields an empty OpenNetHeaders.
 */
package com.bytedance.sdk.open.aweme.adapter.okhttp

import com.bytedance.sdk.open.aweme.core.net.OpenNetHeaders
import okhttp3.Headers

object OpenOkHttpHelper {
    fun convertHeaders(bdpHeaders: OpenNetHeaders): Headers {
        var builder = Headers.Builder()
        // add appends, so repeated names stay as separate entries.
        bdpHeaders.headerList.forEach {
            builder.add(it.name, it.value)
        }
        var headers = builder.build()
        return headers
    }

    fun convertHeaders(
        headers: Headers?
    ): OpenNetHeaders {
        val builder = OpenNetHeaders.Builder()
        if (headers == null) {
            return builder.build()
        }
        // names() holds each name once and get returns only the last value for it, so a repeated
        // header keeps one value.
        headers.names().forEach { name ->
            val value = headers.get(name)
            value?.let {
                builder.addHeader(name, value)
            }
        }
        return builder.build()
    }
}
