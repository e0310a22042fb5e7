/*
 * Adapts one OpenHostRequest into a single OkHttp Call, runs it synchronously and maps the outcome
 * back to an OpenHostResponse. The constructor copies the client with the request's timeouts,
 * wraps any body, builds the OkHttp request and creates the Call. Both cancel and execute act on
 * that one Call. execute does not throw: a failure comes back as a response with code -1 and the
 * Throwable.
 */
package com.bytedance.sdk.open.aweme.adapter.okhttp

import com.bytedance.sdk.open.aweme.core.net.IOpenHostNetCall
import com.bytedance.sdk.open.aweme.core.net.OpenHostRequest
import com.bytedance.sdk.open.aweme.core.net.OpenHostResponse
import com.bytedance.sdk.open.aweme.core.net.OpenNetHeaders
import com.bytedance.sdk.open.aweme.core.net.OpenResponseBody
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

class OpenOkHttpNetCall(okHttpClient: OkHttpClient, mOpenRequest: OpenHostRequest) : IOpenHostNetCall{
    private val mOpenRequest: OpenHostRequest
    private val TAG = "OpenOkHttpNetCall"
    private val mClient: OkHttpClient
    private val mOkRequestBody: OpenOkHttpRequestBodyWrapper?
    private val mOkHttpRequest: Request
    private val mCall: Call
    override fun getRequest() = mOpenRequest

    init {
        this.mOpenRequest = mOpenRequest
        // newBuilder keeps the base client's pool and dispatcher and overrides the timeouts, read
        // as milliseconds, for this call only.
        mClient = okHttpClient
            .newBuilder()
            .connectTimeout(mOpenRequest.connectTimeOut, TimeUnit.MILLISECONDS)
            .readTimeout(mOpenRequest.readTimeOut, TimeUnit.MILLISECONDS)
            .writeTimeout(mOpenRequest.writeTimeOut, TimeUnit.MILLISECONDS)
            .build()
        mOkRequestBody = if (mOpenRequest.requestBody != null)
            OpenOkHttpRequestBodyWrapper(
                mOpenRequest.requestBody!!
            )
        else
            null
        var builder = Request.Builder()
            .url(mOpenRequest.url)
            .headers(OpenOkHttpHelper.convertHeaders(mOpenRequest.headers))
            .method(mOpenRequest.method, mOkRequestBody)

        mOkHttpRequest = builder.build()

        // An OkHttp Call runs only once, so each instance supports one execute.
        mCall = mClient.newCall(mOkHttpRequest)
    }

    override fun cancel() {
        mCall.cancel()
    }

    override fun execute(): OpenHostResponse {
        return try {
            val rawResponse = mCall.execute()
            val responseBody = rawResponse.body
            var body: OpenResponseBody? = null
            // The byte stream is handed on unread, so the caller reads it, and the connection
            // stays held until the stream is closed.
            responseBody?.let {
                body = OpenResponseBody(
                    it.contentType().toString(),
                    it.contentLength(),
                    it.byteStream()
                )
            }
            val headers = OpenOkHttpHelper.convertHeaders(rawResponse.headers)
            return OpenHostResponse(
                rawResponse.code,
                rawResponse.message,
                rawResponse.request.url.toString(),
                headers,
                body,
                null
            )
        } catch (e: Throwable) {
            // Any Throwable, including the IOException from cancel, ends here, and the URL comes
            // from the built request because no response exists.
            OpenHostResponse(
                -1,
                e.message ?: "unknown",
                mOkHttpRequest.url.toString(),
                OpenNetHeaders.empty,
                null,
                e
            )
        }
    }
}
