/*
 * Exposes an OpenRequestBody to OkHttp as a RequestBody by delegating length, media type and
 * writing to it.
 */
package com.bytedance.sdk.open.aweme.adapter.okhttp

import com.bytedance.sdk.open.aweme.core.net.OpenRequestBody
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink

class OpenOkHttpRequestBodyWrapper(private val requestBody: OpenRequestBody) : RequestBody() {
    override
    fun contentLength():Long {
        return requestBody.length()
    }

    override
    fun contentType(): MediaType? {
        // A content type that cannot be parsed gives null, leaving the body without a media type.
        return requestBody.contentType().toMediaTypeOrNull()
    }

    override
    fun writeTo(sink: BufferedSink) {
        return requestBody.writeTo(sink.outputStream())
    }
}
