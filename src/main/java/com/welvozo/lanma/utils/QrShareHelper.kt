/*
 * Shows bottom-sheet dialogs that share one link to WeChat (chat or timeline) or QQ, or copy it to
 * the clipboard as is or wrapped in a Zhihu redirect link. Each public sheet method trims the link
 * and, if it is blank, shows emptyMessage instead of opening the sheet; each tap then closes the
 * dialog before it shares or copies. WeChat messages get their thumbnail from the caller's
 * provider, or from the bundled logo when the provider returns null. A QQ share stores its
 * listener in shared state, so the host activity must forward its results to onActivityResult.
 */
package com.welvozo.lanma.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melmezo.lanma.R
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.welvozo.common.util.ToastUtil
import java.io.ByteArrayOutputStream

object QrShareHelper {
    /**
     * Listener of the latest QQ share, handed to the Tencent SDK when a result comes back; a new
     * share replaces it, and every terminal callback of QqShareListener clears it.
     */
    private var qqUiListener: IUiListener? = null

    /**
     * 复制到剪贴板
     */
    private fun copyToClipboard(activity: Activity, label: String, link: String) {
        // Puts the text on the system clipboard under the given label, then shows the success
        // toast.
        val clipboard = activity.getSystemService(Activity.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(label, link)
        clipboard.setPrimaryClip(clip)
        ToastUtil.toastShortMessage("复制成功")
    }

    /**
     * 文本截断，超出长度时截取并以...结尾
     */
    private fun truncateText(text: String, maxLength: Int): String {
        // Trims first, so the limit counts characters after trimming; the suffix is added beyond
        // the limit, e.g. a 50-character text with maxLength 45 becomes 45 characters plus "...",
        // 48 in all.
        val trimmed = text.trim()
        return if (trimmed.length > maxLength) {
            trimmed.take(maxLength) + "..."
        } else {
            trimmed
        }
    }

    /**
     * 构建分享文本（用于微信展示）
     * 如果描述为空或已包含在标题中，只显示标题
     */
    private fun buildShareText(title: String, description: String): String {
        val titleText = title.trim()
        val descText = description.trim()
        
        // The description is dropped if it is empty or already appears in the title: title "Spring
        // sale" with description "sale" gives just "Spring sale", while description "50% off"
        // gives "Spring sale\n50% off", cut to 90 characters.
        return if (descText.isEmpty() || titleText.contains(descText)) {
            truncateText(titleText, 90)
        } else {
            truncateText("$titleText\n$descText", 90)
        }
    }

    /**
     * 构建知乎跳转链接
     */
    private fun buildZhihuLink(link: String): String {
        // Uri.encode also escapes ":" and "/", so the whole target stays a single query value.
        return "https://link.zhihu.com/?target=${Uri.encode(link)}"
    }

    /**
     * 加载默认缩略图字节数组
     */
    private fun loadThumbnailBytes(activity: Activity): ByteArray? {
        return try {
            // decodeResource can return null, in which case let yields null and there is no
            // thumbnail.
            val bitmap = BitmapFactory.decodeResource(activity.resources, R.mipmap.icon_logo)
            bitmap?.let {
                // Scaled to 100x100 whatever the source aspect ratio; the full-size bitmap is
                // recycled at once because only the scaled copy is used from here on.
                val scaled = Bitmap.createScaledBitmap(it, 100, 100, true)
                it.recycle()
                val stream = ByteArrayOutputStream()
                // 使用JPEG压缩，质量70%
                scaled.compress(Bitmap.CompressFormat.JPEG, 70, stream)
                scaled.recycle()
                stream.toByteArray()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Public entry for the share sheet; thumbDataProvider is called only when a WeChat option is
     * tapped, not when the sheet opens.
     */
    fun showShareSheet(
        activity: Activity,
        link: String?,
        emptyMessage: String,
        title: String,
        description: String,
        thumbDataProvider: () -> ByteArray?
    ) {
        val trimmedLink = link?.trim().orEmpty()
        if (trimmedLink.isEmpty()) {
            ToastUtil.toastShortMessage(emptyMessage)
            return
        }

        // Inflated without a parent; the dialog supplies the container in setContentView.
        val dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_qr_share_sheet, null)
        val dialog = BottomSheetDialog(activity)
        dialog.setContentView(dialogView)

        // The safe call means a layout without this id just leaves that option without a click
        // action.
        dialogView.findViewById<View>(R.id.layoutWechatFriend)?.setOnClickListener { view ->
            dismissAndShareWechatFriend(dialog, activity, trimmedLink, emptyMessage, title, description, thumbDataProvider, view)
        }
        dialogView.findViewById<View>(R.id.layoutWechatTimeline)?.setOnClickListener { view ->
            dismissAndShareWechatTimeline(dialog, activity, trimmedLink, emptyMessage, title, description, thumbDataProvider, view)
        }
        dialogView.findViewById<View>(R.id.layoutQQFriend)?.setOnClickListener { view ->
            dismissAndShareQq(dialog, activity, trimmedLink, emptyMessage, title, description, view)
        }
        dialogView.findViewById<View>(R.id.tvClose)?.setOnClickListener { dismissShareSheet(dialog) }

        dialog.show()
        // Set after show(), so the sheet's own background drawable shows through a transparent
        // window.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    /**
     * scene picks the target: WXSceneSession for a chat, WXSceneTimeline for the timeline, which
     * also changes how the title is built.
     */
    private fun shareToWechat(
        activity: Activity,
        link: String,
        emptyMessage: String,
        title: String,
        description: String,
        thumbBytesProvider: () -> ByteArray?,
        scene: Int
    ) {
        // Checked again because this private method does not rely on its callers having trimmed
        // the link.
        val trimmedLink = link.trim()
        if (trimmedLink.isEmpty()) {
            ToastUtil.toastShortMessage(emptyMessage)
            return
        }

        // A new API object is made on each share; registration happens only after the install
        // check passes.
        val api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true)
        if (!api.isWXAppInstalled) {
            ToastUtil.toastShortMessage("请先安装微信")
            return
        }
        api.registerApp("YOUR_WECHAT_APP_ID")

        val webpageObject = WXWebpageObject().apply { webpageUrl = trimmedLink }
        val wxMsg = WXMediaMessage(webpageObject)
        
        // 设置标题，如果是朋友圈则合并标题和描述（描述已包含在标题中时只显示标题）
        wxMsg.title = if (scene == SendMessageToWX.Req.WXSceneTimeline) {
            buildShareText(title, description)
        } else {
            title
        }
        // The description is always sent untrimmed, even when the timeline title already includes
        // it.
        wxMsg.description = description
        wxMsg.mediaTagName = "蓝马集"

        // 未提供缩略图时使用默认图标
        val thumbBytes = thumbBytesProvider() ?: loadThumbnailBytes(activity)
        wxMsg.thumbData = thumbBytes

        val req = SendMessageToWX.Req().apply {
            // Makes a per-request id from the scene and the current time, e.g. scene 1 at
            // millisecond 12345 gives "qr_share_1_12345".
            transaction = "qr_share_${scene}_${System.currentTimeMillis()}"
            message = wxMsg
            this.scene = scene
        }
        // false means the request could not be handed to WeChat; true does not mean the share
        // finished.
        if (!api.sendReq(req)) {
            ToastUtil.toastShortMessage("发送失败")
        }
    }

    /**
     * The dialog closes before the copy, so the toast is not shown over the sheet.
     */
    private fun onNormalLinkClick(dialog: BottomSheetDialog, activity: Activity, trimmedLink: String, view: View) {
        dialog.dismiss()
        copyToClipboard(activity, "qrLink", trimmedLink)
    }

    /**
     * Copies the Zhihu redirect form of the link rather than the link itself.
     */
    private fun onZhihuLinkClick(dialog: BottomSheetDialog, activity: Activity, trimmedLink: String, view: View) {
        dialog.dismiss()
        val zhihuLink = buildZhihuLink(trimmedLink)
        copyToClipboard(activity, "zhihuQrLink", zhihuLink)
    }

    private fun onCloseLinkClick(dialog: BottomSheetDialog, view: View) {
        dialog.dismiss()
    }

    /**
     * Sends the link as a WeChat chat message; differs from the timeline handler only in the scene
     * constant.
     */
    private fun dismissAndShareWechatFriend(
        dialog: BottomSheetDialog,
        activity: Activity,
        trimmedLink: String,
        emptyMessage: String,
        shareTitle: String,
        shareDescription: String,
        thumbBytesProvider: () -> ByteArray?,
        view: View
    ) {
        dialog.dismiss()
        shareToWechat(activity, trimmedLink, emptyMessage, shareTitle, shareDescription, thumbBytesProvider, SendMessageToWX.Req.WXSceneSession)
    }

    private fun dismissAndShareWechatTimeline(
        dialog: BottomSheetDialog,
        activity: Activity,
        trimmedLink: String,
        emptyMessage: String,
        shareTitle: String,
        shareDescription: String,
        thumbBytesProvider: () -> ByteArray?,
        view: View
    ) {
        dialog.dismiss()
        shareToWechat(activity, trimmedLink, emptyMessage, shareTitle, shareDescription, thumbBytesProvider, SendMessageToWX.Req.WXSceneTimeline)
    }

    /**
     * QQ gets no thumbnail provider; its image comes from the imageUrl parameter set in shareToQq.
     */
    private fun dismissAndShareQq(
        dialog: BottomSheetDialog,
        activity: Activity,
        trimmedLink: String,
        emptyMessage: String,
        shareTitle: String,
        shareDescription: String,
        view: View
    ) {
        dialog.dismiss()
        shareToQq(activity, trimmedLink, emptyMessage, shareTitle, shareDescription)
    }

    private fun shareToQq(activity: Activity, link: String, emptyMessage: String, title: String, description: String) {
        val trimmedLink = link.trim()
        if (trimmedLink.isEmpty()) {
            ToastUtil.toastShortMessage(emptyMessage)
            return
        }

        // The permission flag is set before createInstance on every share.
        Tencent.setIsPermissionGranted(true)
        val tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.applicationContext)
        // A null instance counts as not installed, because null != true.
        if (tencent?.isQQInstalled(activity) != true) {
            ToastUtil.toastShortMessage("请先安装QQ")
            return
        }

        // Title is cut to 45 characters and summary to 80, each plus "..." when cut; unlike
        // WeChat, title and description are never merged.
        val params = Bundle().apply {
            putInt("req_type", 1)
            putString("title", truncateText(title, 45))
            putString("summary", truncateText(description, 80))
            putString("targetUrl", trimmedLink)
            putString("imageUrl", "https://app.example/logo.png")
            putString("appName", "蓝马集")
        }
        // Stored in the object so that onActivityResult can give the SDK the same listener once QQ
        // returns.
        val listener = QqShareListener()
        qqUiListener = listener
        tencent?.shareToQQ(activity, params, listener)
    }

    private fun dismissShareSheet(dialog: BottomSheetDialog) = dialog.dismiss()

    /**
     * The host activity must call this from its own onActivityResult; after a callback has cleared
     * the field, null is passed on.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Tencent.onActivityResultData(requestCode, resultCode, data, qqUiListener)
    }

    /**
     * Ends a QQ share: each of complete, error and cancel clears the shared listener and shows a
     * toast, and onWarning does nothing.
     */
    private class QqShareListener : IUiListener {
        override fun onComplete(response: Any?) {
            qqUiListener = null
            ToastUtil.toastShortMessage("分享成功")
        }
        
        override fun onError(e: UiError?) {
            qqUiListener = null
            ToastUtil.toastShortMessage("分享失败: ${e?.errorMessage ?: ""}")
        }
        
        override fun onCancel() {
            qqUiListener = null
            ToastUtil.toastShortMessage("已取消分享")
        }
        
        override fun onWarning(code: Int) {
            // 警告无需处理
        }
    }

    /**
     * Public entry for the copy sheet, with the same blank-link check as showShareSheet; it offers
     * the plain link and the Zhihu form.
     */
    fun showCopyLinkSheet(activity: Activity, link: String?, emptyMessage: String) {
        val trimmedLink = link?.trim().orEmpty()
        if (trimmedLink.isEmpty()) {
            ToastUtil.toastShortMessage(emptyMessage)
            return
        }

        val dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_qr_copy_link_sheet, null)
        val dialog = BottomSheetDialog(activity)
        dialog.setContentView(dialogView)

        dialogView.findViewById<View>(R.id.layoutNormalLink)?.setOnClickListener { view ->
            onNormalLinkClick(dialog, activity, trimmedLink, view)
        }
        dialogView.findViewById<View>(R.id.layoutZhihuLink)?.setOnClickListener { view ->
            onZhihuLinkClick(dialog, activity, trimmedLink, view)
        }
        // Only closes the sheet; nothing is copied.
        dialogView.findViewById<View>(R.id.tvClose)?.setOnClickListener { view ->
            onCloseLinkClick(dialog, view)
        }

        dialog.show()
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }
}
