/*
 * Handles a tap on a friend-group advert by either opening its href directly or first calling that
 * href over HTTP to fetch a launch URL and then opening that. handleAdvertClick picks the path
 * from advertType: openUrl for direct opening, or sendAdvertRequest, which builds the URL with
 * buildRequest, sends it on a lazily built OkHttpClient, reads the JSON reply with parseResponse
 * and posts openUrl back through a shared main-thread Handler. Failures on these paths end in a
 * short toast, and toasts from network callbacks are posted to the main looper.
 */
package com.welvozo.lanma.friendgroup

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.net.HeaderConfig
import com.welvozo.common.util.net.Net
import com.welvozo.lanma.bean.FriendGroupAd
import com.welvozo.lanma.web.WebActivity
import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

object FriendGroupAdvertClickHelper {

    private data class AdvertResponse(
        val launchUrl: String?,
        val message: String?
    )

    /**
     * Shared by postToast and the response callback so that UI work leaves OkHttp's background
     * thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Zero-length body reused for POST, PUT and PATCH, which OkHttp requires to carry a body,
     * while GET and DELETE pass null.
     */
    private val emptyBody = RequestBody.create(null, ByteArray(0))

    /**
     * Built only on the first request-type click, and then reused for every later request.
     */
    private val httpClient by lazy {
        OkHttpClient.Builder()
            .readTimeout(10, TimeUnit.SECONDS)
            .connectTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    fun handleAdvertClick(context: Context, advert: FriendGroupAd) {
        // A blank or whitespace-only href becomes null here, so the check below rejects it.
        val href = advert.href?.trim()?.ifEmpty { null }
        if (href.isNullOrEmpty()) {
            ToastUtil.toastShortMessage("广告跳转地址无效")
            return
        }

        // A missing appOpen defaults to 1, which opens the link in WebActivity.
        val appOpen = advert.appOpen ?: 1
        // A missing advertType counts as 2, so the href opens directly; any value other than 1 or
        // 2 is rejected.
        when (advert.advertType?:2) {
            1 -> sendAdvertRequest(context, advert, href, appOpen)
            2 -> openUrl(context, href, appOpen)
            else -> ToastUtil.toastShortMessage("广告跳转类型无效")
        }
    }

    private fun openUrl(context: Context, rawUrl: String, appOpen: Int) {
        // A value starting with // gets https: put in front, so a scheme-relative link still
        // opens.
        val normalized = rawUrl.trim().let { if (it.startsWith("//")) "https:$it" else it }
        try {
            // Value 1 passes the URL to WebActivity in the "bobData" extra; any other value hands
            // it to whichever app handles ACTION_VIEW.
            val intent = if (appOpen == 1) {
                Intent(context, WebActivity::class.java).putExtra("bobData", normalized)
            } else {
                Intent(Intent.ACTION_VIEW, Uri.parse(normalized))
            }
            // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
            // context, such as the application context.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            ToastUtil.toastShortMessage("无法打开广告链接")
        }
    }

    /**
     * Takes the URL from data.launchUrl or data.launchURL, or from data itself when it is a
     * string, and otherwise from the same keys at the root; the message comes from msg, then
     * message. Blank values become null, and input that isn't a JSON object gives null.
     */
    private fun parseResponse(responseText: String): AdvertResponse? {
        return try {
            val element = JsonParser().parse(responseText)
            if (!element.isJsonObject) return null
            val root = element.asJsonObject
            val data = root["data"]
            var launchUrl: String?
            launchUrl = if (data != null && !data.isJsonNull) {
                when {
                    data.isJsonObject -> data.asJsonObject.getJsonString("launchUrl")
                        ?: data.asJsonObject.getJsonString("launchURL")
                    data.isJsonPrimitive && data.asJsonPrimitive.isString -> data.asString
                    else -> null
                }
            } else {
                null
            }
            // For example, {"data":{},"launchUrl":"x"} has no URL in data, so the root value "x"
            // is used.
            if (launchUrl == null) {
                launchUrl = root.getJsonString("launchUrl") ?: root.getJsonString("launchURL")
            }
            var resolvedUrl: String? = launchUrl
            resolvedUrl = resolvedUrl?.trim()?.ifEmpty { null }
            var resolvedMessage: String? = root.getJsonString("msg") ?: root.getJsonString("message")
            resolvedMessage = resolvedMessage?.trim()?.ifEmpty { null }
            AdvertResponse(resolvedUrl, resolvedMessage)
        } catch (e: Exception) {
            null
        }
    }

    private fun sendAdvertRequest(context: Context, advert: FriendGroupAd, href: String, appOpen: Int) {
        val request = buildRequest(href)
        if (request == null) {
            ToastUtil.toastShortMessage("广告请求地址无效")
            return
        }

        // A missing requestMethod becomes an empty string, which falls to the else branch, so no
        // request is sent.
        val method = advert.requestMethod?.trim()?.uppercase(Locale.ROOT).orEmpty()
        val requestBody: RequestBody? = when (method) {
            "GET" -> null
            "POST", "PUT", "PATCH" -> emptyBody
            "DELETE" -> null
            else -> {
                ToastUtil.toastShortMessage("广告请求方式无效")
                return
            }
        }

        val requestBuilder = Request.Builder()
            .url(request)
            .method(method, requestBody)

        // The Authorization header is only sent for inner requests
        HeaderConfig.getCommonHeaders().forEach { (key, value) ->
            if (key.equals("Authorization", ignoreCase = true) && advert.innerRequest != 1) return@forEach
            requestBuilder.header(key, value)
        }

        httpClient.newCall(requestBuilder.build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                postToast("广告请求失败，请稍后重试")
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    response.use {
                        // The body is read once, so even an unsuccessful status can show the
                        // server's own message.
                        val responseText = it.body?.string().orEmpty()
                        val result = parseResponse(responseText)
                        if (!it.isSuccessful) {
                            postToast(result?.message ?: "广告请求失败")
                            return
                        }

                        val launchUrl = result?.launchUrl
                        if (launchUrl.isNullOrBlank()) {
                            postToast(result?.message ?: "未获取到广告跳转地址")
                            return
                        }

                        // openUrl starts an activity, so it runs on the main thread; the context
                        // is held until then.
                        mainHandler.post {
                            openUrl(context, launchUrl, appOpen)
                        }
                    }
                } catch (e: Exception) {
                    postToast("广告请求失败，请稍后重试")
                }
            }
        })
    }

    private fun buildRequest(rawUrl: String): HttpUrl? {
        val trimmed = rawUrl.trim()
        if (trimmed.isEmpty()) return null
        val normalized = if (trimmed.startsWith("//")) "https:$trimmed" else trimmed
        val scheme = runCatching { Uri.parse(normalized).scheme?.lowercase(Locale.ROOT) }.getOrNull()
        return when {
            // With no scheme, the value is treated as a path and resolved against the Retrofit
            // base URL; resolve yields null when it can't form a valid URL.
            scheme.isNullOrEmpty() -> runCatching { Net.retrofit.baseUrl().resolve(normalized) }.getOrNull()
            scheme == "http" || scheme == "https" -> normalized.toHttpUrlOrNull()
            else -> null
        }
    }

    private fun postToast(message: String) {
        mainHandler.post { ToastUtil.toastShortMessage(message) }
    }

    /**
     * Only a JSON string counts; a number, object, JSON null or missing member gives null.
     */
    private fun JsonObject.getJsonString(name: String): String? {
        val element = get(name) ?: return null
        return if (element.isJsonPrimitive && element.asJsonPrimitive.isString) element.asString else null
    }
}
