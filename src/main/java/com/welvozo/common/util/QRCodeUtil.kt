/*
 * Turns scanned or decoded QR text into in-app navigation. Text that resolves to a built-in card
 * link opens a friend card or a group join request, and other URL-like text goes to the external
 * link prompt. Image inputs are decoded first by content URI or file path. If that fails, the
 * bitmap is enlarged and framed with white before decoding again. Friend cards wait for the IM SDK
 * login, while group cards wait for a server check on joining by QR code, and both report
 * completion through an optional `onHandled` callback.
 */
package com.welvozo.common.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import com.king.zxing.util.CodeUtils

import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuikit.timcommon.util.TextUtil
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.NetCode
import com.welvozo.common.util.net.api.IMNetApi

import kotlin.math.roundToInt

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object QRCodeUtil {
    private const val TAG = "QRCodeUtil"
    private const val ADD_SOURCE_QRCODE = "AddSource_Type_qrcode"
    private const val ADD_SOURCE_SHARE = "AddSource_Type_share"

    /** 扫码前放大到的最小长边像素。 */
    private const val QR_CODE_MIN_SCAN_SIZE = 1000

    /** 二维码四周留白占最大边比例（白底会画进位图）。 */
    private const val QR_CODE_PADDING_RATIO = 0.12f

    /** IM SDK 登录重试机制配置 */
    private const val MAX_RETRY_COUNT = 5
    private const val RETRY_DELAY_MS = 1000L
    private const val ZHIHU_LINK_HOST = "link.zhihu.com"

    /**
     * Fields parsed from a built-in link; `page` is "user" or "group", and `createId` keeps the
     * raw query value, which may be null or empty.
     */
    data class InternalCard(
        val page: String,
        val id: String,
        val createId: String?
    )

    fun handleQR(result: String, mContext: Context) {
        val trimmed = result.trim()
        val normalizedUrl = normalizeUrlLikeChatMessage(trimmed)

        val candidate = resolveInternalQrUrl(trimmed) ?: resolveInternalQrUrl(normalizedUrl)
        if (candidate != null) {
            handleInternalQr(candidate, mContext)
            return
        }

        /**
         * Opens the URL externally only when the text matched the chat URL pattern; everything
         * else gets the unsupported toast.
         */
        if (!normalizedUrl.isNullOrEmpty()) {
            ExternalLinkPromptHelper.openUrl(mContext, normalizedUrl)
        } else {
            ToastUtil.toastShortMessage("不支持的二维码")
        }
    }

    /**
     * 若 [result] 属于内置分享卡片链接（或知乎外链中的 target 内置链接），则直接打开对应页面。
     *
     * @return true 表示已命中并处理；调用方可据此决定是否走通用 [handleQR] 链路。
     */
    fun openCardLinkIfMatched(
        result: String?,
        mContext: Context,
        onHandled: (() -> Unit)? = null
    ): Boolean {
        // Returning true means navigation was started, not finished. `onHandled` fires later,
        // after the login wait or the group check ends.
        val candidate = resolveInternalQrUrl(result) ?: return false
        val card = parseInternalCard(candidate) ?: return false
        return when (card.page) {
            "user" -> {
                if (!canToFriendDetail(card.id)) {
                    false
                } else {
                    // Links reached here are tagged as share sources, unlike scans through
                    // `handleQR`, which use the QR-code source.
                    waitForIMLoginAndStartActivity(mContext, card.id, addSource = ADD_SOURCE_SHARE, onHandled = onHandled)
                    true
                }
            }
            "group" -> {
                openGroupCard(mContext, card.id, card.createId, addSource = ADD_SOURCE_SHARE, onHandled = onHandled)
                true
            }
            else -> false
        }
    }

    /**
     * 解析二维码图片（content:// 通过 ContentResolver 读取，其余按路径解析）。
     */
    fun parseQRCodeFromImageUri(context: Context, imagePathOrUri: String?): String? {
        // A null or blank input returns null before anything is decoded.
        val trimmed = imagePathOrUri?.trim() ?: return null
        if (trimmed.isEmpty()) {
            return null
        }
        if (!trimmed.startsWith("content://", ignoreCase = true)) {
            return parseQRCodeFromImagePath(trimmed)
        }
        // A stream that cannot be opened, a null stream and an undecodable image all end as null.
        // The decoded bitmap is then handed over and recycled by `parseQRCodeFromBitmap`.
        val bitmap = try {
            context.contentResolver.openInputStream(Uri.parse(trimmed))?.use { input ->
                BitmapFactory.decodeStream(input)
            }
        } catch (e: Exception) {
            null
        } ?: return null
        return parseQRCodeFromBitmap(bitmap, trimmed)
    }

    fun parseQRCodeFromImagePath(imagePath: String?): String? {
        val trimmed = imagePath?.trim() ?: return null
        if (trimmed.isEmpty()) {
            return null
        }

        val decodePath = if (trimmed.startsWith("file://", ignoreCase = true)) {
            Uri.parse(trimmed).path ?: trimmed
        } else {
            trimmed
        }

        try {
            val directResult = CodeUtils.parseQRCode(decodePath)
            if (!directResult.isNullOrEmpty()) {
                return directResult
            }
        } catch (e: Exception) {
            // 直接解析失败时回落到位图解析
        }

        // This is reached when the path decode throws or returns empty. The source passed on is
        // the trimmed text, not the stripped path.
        val sourceBitmap = try {
            BitmapFactory.decodeFile(decodePath)
        } catch (e: Exception) {
            null
        } ?: return null

        return parseQRCodeFromBitmap(sourceBitmap, trimmed)
    }

    /**
     * Takes ownership of `sourceBitmap` and recycles it on every return, so callers must not use
     * it afterwards.
     */
    private fun parseQRCodeFromBitmap(sourceBitmap: Bitmap, source: String): String? {
        try {
            val directResult = CodeUtils.parseQRCode(sourceBitmap)
            if (!directResult.isNullOrEmpty()) {
                sourceBitmap.recycle()
                return directResult
            }
        } catch (e: Exception) {
            // 直接解析失败时回落到放大加白边后再解析
        }

        var enhancedBitmap: Bitmap? = null
        var scaledBitmap: Bitmap? = null
        // Second attempt: enlarge small images, then add a white border. Any failure here returns
        // null rather than throwing.
        return try {
            scaledBitmap = scaleQRCodeBitmapIfNeeded(sourceBitmap)
            enhancedBitmap = createPaddedQRCodeBitmap(scaledBitmap)
            CodeUtils.parseQRCode(enhancedBitmap).takeIf { !it.isNullOrEmpty() }
        } catch (e: Exception) {
            null
        } finally {
            enhancedBitmap?.recycle()
            // `scaleQRCodeBitmapIfNeeded` may return the source itself, so the scaled copy is
            // recycled only when it is a different object.
            if (scaledBitmap != null && scaledBitmap !== sourceBitmap) {
                scaledBitmap.recycle()
            }
            sourceBitmap.recycle()
        }
    }

    /** 长边不足 [QR_CODE_MIN_SCAN_SIZE] 时放大。 */
    private fun scaleQRCodeBitmapIfNeeded(bitmap: Bitmap): Bitmap {
        val w = bitmap.width
        val h = bitmap.height
        val maxSide = maxOf(w, h)
        // Images already large enough, and degenerate zero-sized ones, are returned unchanged.
        if (maxSide >= QR_CODE_MIN_SCAN_SIZE || maxSide <= 0) {
            return bitmap
        }
        // Example: a 400x300 image gives scale 2.5, so the result is 1000x750. `maxOf(1, …)` keeps
        // a very thin side from rounding to 0.
        val scale = QR_CODE_MIN_SCAN_SIZE.toFloat() / maxSide
        val newW = maxOf(1, (w * scale).roundToInt())
        val newH = maxOf(1, (h * scale).roundToInt())
        // Filtering is off so module edges stay hard instead of being blended.
        return Bitmap.createScaledBitmap(bitmap, newW, newH, false)
    }

    /**
     * 四周填充白边，避免二维码贴边被解码器漏识别。
     * 使用非平滑绘制，防止二维码像素被插值模糊。
     */
    private fun createPaddedQRCodeBitmap(bitmap: Bitmap): Bitmap {
        val w = bitmap.width
        val h = bitmap.height
        // The padding is 12% of the longer side but at least 32 px. A 1000x750 input gets 120 px
        // on each side and becomes 1240x990, while a 200 px input gets 32 px.
        val padding = maxOf(32, (maxOf(w, h) * QR_CODE_PADDING_RATIO).roundToInt())
        val outW = w + padding * 2
        val outH = h + padding * 2
        val out = Bitmap.createBitmap(outW, outH, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)
        canvas.drawColor(Color.WHITE)
        val paint = Paint(Paint.FILTER_BITMAP_FLAG).apply {
            isFilterBitmap = false
        }
        canvas.drawBitmap(bitmap, padding.toFloat(), padding.toFloat(), paint)
        return out
    }

    /**
     * Handles only links that already passed `resolveInternalQrUrl`. Any parse exception shows the
     * parameter-error toast.
     */
    private fun handleInternalQr(result: String, mContext: Context) {
        try {
            val uri = Uri.parse(result)
            val page = uri.getQueryParameter("page")
            when (page) {
                "user" -> {
                    val id = uri.getQueryParameter("id")
                    if (id.isNullOrEmpty()) {
                        ToastUtil.toastShortMessage("二维码参数错误")
                        return
                    }
                    // If `canToFriendDetail` rejects the id, nothing else happens here.
                    if (canToFriendDetail(id)) {
                        waitForIMLoginAndStartActivity(mContext, id)
                    }
                }
                "group" -> {
                    val id = uri.getQueryParameter("id")
                    val createId = uri.getQueryParameter("createId")
                    if (id.isNullOrEmpty()) {
                        ToastUtil.toastShortMessage("二维码参数错误")
                        return
                    }
                    openGroupCard(mContext, id, createId, ADD_SOURCE_QRCODE)
                }
                // A missing or empty page is a bad link. A page value that is present but unknown
                // gets the separate upgrade toast.
                null, "" -> ToastUtil.toastShortMessage("二维码参数错误")
                else -> ToastUtil.toastShortMessage("二维码参数不支持，请升级")
            }
        } catch (e: Exception) {
            ToastUtil.toastShortMessage("二维码参数错误")
        }
    }

    /**
     * Unwraps a Zhihu redirect first and then repairs a stray "?page=", so a wrapped link with a
     * malformed target is still recognised.
     */
    private fun resolveInternalQrUrl(result: String?): String? {
        val trimmed = result?.trim()
        if (trimmed.isNullOrEmpty()) {
            return null
        }
        val candidate = normalizeLegacyQrUrl(unwrapZhihuTarget(trimmed))
        return if (isInternalQrUrl(candidate)) candidate else null
    }

    /**
     * Page and id are trimmed and both required. Pages other than "user" and "group" yield null,
     * which makes `openCardLinkIfMatched` return false.
     */
    private fun parseInternalCard(url: String): InternalCard? {
        return try {
            val uri = Uri.parse(url)
            val page = uri.getQueryParameter("page")?.trim().orEmpty()
            val id = uri.getQueryParameter("id")?.trim().orEmpty()
            if (page.isEmpty() || id.isEmpty()) {
                return null
            }
            when (page) {
                "user", "group" -> InternalCard(
                    page = page,
                    id = id,
                    createId = uri.getQueryParameter("createId")
                )

                else -> null
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 判断是否为内置二维码链接：远端 qr_share_url 前缀，或内置站点链接且 `type=lmj`。
     */
    private fun isInternalQrUrl(url: String): Boolean {
        // The configured prefix is compared as a plain, case-sensitive string prefix. An empty
        // setting skips this test.
        val configured = AppSPUtils.getInstance().getString("qr_share_url")?.trim().orEmpty()
        if (configured.isNotEmpty() && url.startsWith(configured)) {
            return true
        }
        return try {
            val uri = Uri.parse(url)
            val scheme = uri.scheme?.lowercase()
            val host = uri.host?.lowercase()
            (scheme == "http" || scheme == "https") &&
                    (host == "www.cardshare.example" || host == "cardshare.example") &&
                    uri.getQueryParameter("type") == "lmj"
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 兼容的链接格式：
     * page 参数出现在路径上的额外 `?`，追加时改为 `&`，确保 Uri 能正确解析 page/id。
     *
     * 错误格式：path/path1/path2?YYY?page=user&id=xxx  →  正确格式：path/path1/path2?YYY&page=user&id=xxx
     * 正常格式：path/path1/path2?YYY&page=user&id=xxx  →  原样返回
     */
    private fun normalizeLegacyQrUrl(url: String): String {
        val firstQ = url.indexOf('?')
        if (firstQ == -1) return url
        // The search starts after the first `?`, so a URL whose first query mark already begins
        // "?page=" is left unchanged.
        val extra = url.indexOf("?page=", firstQ + 1)
        if (extra == -1) return url
        // 6 is the length of "?page=". Example: "a?x=1?page=user&id=9" becomes
        // "a?x=1&page=user&id=9", and only the first extra occurrence is rewritten.
        return url.substring(0, extra) + "&page=" + url.substring(extra + 6)
    }

    private fun unwrapZhihuTarget(url: String): String {
        return try {
            val uri = Uri.parse(url)
            // Only the Zhihu link host is unwrapped; any other URL is returned untouched.
            if (uri.host?.lowercase() != ZHIHU_LINK_HOST) {
                return url
            }
            // `getQueryParameter` decodes the target value, so a percent-encoded inner link
            // becomes usable as a URL here.
            val target = uri.getQueryParameter("target")?.trim()
            if (target.isNullOrEmpty()) url else appendOuterCardParamsIfNeeded(uri, target)
        } catch (e: Exception) {
            url
        }
    }

    /** 知乎 target 缺少 page 参数时，从外层链接补回 page/id/createId。 */
    private fun appendOuterCardParamsIfNeeded(outerUri: Uri, target: String): String {
        return try {
            val targetUri = Uri.parse(target)
            // A target that already carries its own page is used unchanged, and outer parameters
            // are ignored.
            if (!targetUri.getQueryParameter("page").isNullOrEmpty()) {
                return target
            }
            // Builds an encoded query fragment from the non-empty outer values, in page, id,
            // createId order. For example, outer page=user&id=7 gives "page=user&id=7".
            val extras = listOf("page", "id", "createId").mapNotNull { key ->
                outerUri.getQueryParameter(key)?.takeIf { it.isNotEmpty() }
                    ?.let { "${Uri.encode(key)}=${Uri.encode(it)}" }
            }.joinToString("&")
            if (extras.isEmpty()) target else QRShareUrlHelper.appendParams(target, extras)
        } catch (e: Exception) {
            target
        }
    }

    /**
     * 将消息/外链/二维码文本统一为 http(s) URL（与聊天 URL 解析保持一致）。
     */
    private fun normalizeUrlLikeChatMessage(result: String): String? {
        // `matches()` requires the whole text to be one URL, so a URL embedded in longer text is
        // rejected.
        val matcher = TextUtil.URL_PATTERN.matcher(result)
        if (!matcher.matches()) {
            return null
        }
        val normalized = matcher.group(1)?.trim() ?: return null
        if (normalized.isEmpty()) return null
        val lower = normalized.lowercase()
        return when {
            lower.startsWith("http://") || lower.startsWith("https://") -> normalized
            else -> "http://$normalized"
        }
    }

    /**
     * Opens the friend card screen by registered name; "chatId" carries the user id and
     * "friendSource" the add source.
     */
    fun openFriendCard(mContext: Context, userId: String, addSource: String = ADD_SOURCE_QRCODE) {
        val bundle = Bundle()
        bundle.putString("chatId", userId)
        bundle.putString("friendSource", addSource)
        TUICore.startActivity(mContext, "FriendCardActivity", bundle)
    }

    fun openGroupCard(
        mContext: Context,
        groupId: String,
        createId: String? = null,
        addSource: String = ADD_SOURCE_QRCODE,
        onHandled: (() -> Unit)? = null
    ) {
        try {
            // Asks the server whether this group allows joining by QR code before showing the join
            // screen.
            Net.create(IMNetApi::class.java).checkGroupQrCodeJoin(groupId)
                .enqueue(object : Callback<BaseResult<String?>?> {
                    override fun onFailure(call: Call<BaseResult<String?>?>, t: Throwable) {
                        ToastUtil.toastShortMessage("该群已关闭二维码加群")
                        onHandled?.invoke()
                    }

                    override fun onResponse(call: Call<BaseResult<String?>?>, response: Response<BaseResult<String?>?>) {
                        val body = response.body()
                        // Only an HTTP success whose body has the OK code and data exactly "1"
                        // proceeds. Any other response, and any network failure, shows the same
                        // closed-group toast.
                        if (!response.isSuccessful || body == null || body.code != NetCode.ERROR_CODE_OK || body.data != "1") {
                            ToastUtil.toastShortMessage("该群已关闭二维码加群")
                            onHandled?.invoke()
                            return
                        }

                        navigateToApplyJoinGroup(mContext, groupId, createId, addSource)
                        // `onHandled` is called exactly once on each path, including the
                        // synchronous exception in the catch below.
                        onHandled?.invoke()
                    }
                })
        } catch (e: Exception) {
            ToastUtil.toastShortMessage("该群已关闭二维码加群")
            onHandled?.invoke()
        }
    }

    /**
     * 扫码请求加群（bobData + 是否二维码入群）
     */
    private fun navigateToApplyJoinGroup(mContext: Context, groupId: String, createId: String?, addSource: String) {
        val bundle = Bundle()
        bundle.putString("bobData", groupId)
        bundle.putString("friendSource", addSource)
        bundle.putBoolean("qrcode", true)
        // `createId` is put in the bundle only when it is non-empty; otherwise the key is left out
        // entirely.
        if (!createId.isNullOrEmpty()) {
            bundle.putString("createId", createId)
        }
        TUICore.startActivity(mContext, "ApplyJoinGroupActivity", bundle)
    }

    /**
     * 等待 IM SDK 登录机制
     * @param mContext 上下文
     * @param userId 用户ID
     * @param retryCount 当前重试次数
     * @param onHandled 回调：已判定是否登录并决定 startActivity
     */
    private fun waitForIMLoginAndStartActivity(
        mContext: Context,
        userId: String,
        retryCount: Int = 0,
        onHandled: (() -> Unit)? = null,
        addSource: String = ADD_SOURCE_QRCODE
    ) {
        // A non-empty login user is treated as logged in.
        val loginUser = V2TIMManager.getInstance().loginUser
        if (!loginUser.isNullOrEmpty()) {
            // 登录成功，直接跳转
            openFriendCard(mContext, userId, addSource)
            onHandled?.invoke()
        } else {
            // The method re-posts itself on the main looper every 1000 ms, up to 5 times, so the
            // screen opens about 5 seconds later at most. The context is kept alive for that time.
            if (retryCount < MAX_RETRY_COUNT) {
                Handler(Looper.getMainLooper()).postDelayed({
                    waitForIMLoginAndStartActivity(mContext, userId, retryCount + 1, onHandled, addSource)
                }, RETRY_DELAY_MS)
            } else {
                // When the retries run out, the card opens anyway without a login, so the caller's
                // callback still fires.
                openFriendCard(mContext, userId, addSource)
                onHandled?.invoke()
            }
        }
    }
}
