/*
 * Shows web content in a WebView, picking one of three sources from the intent extras: inline
 * HTML, agreement text fetched through MeViewModel, or a plain URL. onCreate configures the
 * WebView first, then tries the sources in a fixed order and returns early once one is handled.
 * The web clients keep the progress bar and the top bar title in step with page loads. Links that
 * QRCodeUtil.openCardLinkIfMatched accepts are not loaded, and non-web schemes are sent out as
 * browsable intents. The WebView is torn down in onDestroy.
 */
package com.welvozo.lanma.web

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat

import com.melmezo.lanma.R
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.imageEngine.impl.GlideEngine2
import com.welvozo.common.util.QRCodeUtil
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.visibilty
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.me.MeViewModel

class WebActivity : BaseActivity() {

    /**
     * Title supplied by the caller; while it stays empty, the page's own title may fill the top
     * bar in onReceivedTitle.
     */
    private var customTitle: String = ""
    /**
     * Inline HTML from the content extra; when it is non-empty it wins over agreement lookup and
     * URL loading.
     */
    private var mContent: String? = null
    /**
     * Created lazily, so the observer and the getProtrolConfig calls in onCreate share one
     * instance.
     */
    private val meViewModel: MeViewModel by lazy { createViewModel(MeViewModel::class.java) }

    /** 清洗协议标题：去掉《》 */
    private fun cleanProtocolTitle(title: String): String {
        // Example: 《用户协议》 becomes 用户协议, so the contains check and the fallback title ignore the
        // brackets.
        return title.replace("《", "").replace("》", "")
    }

    /** 配置WebView基础设置 */
    @SuppressLint("SetJavaScriptEnabled")
    private fun configWebView() {
        // These settings are applied before onCreate loads anything, so the first page already has
        // JavaScript, DOM storage and the wide viewport.
        findViewById<WebView>(ViewIds.webView)?.settings?.apply {
            javaScriptEnabled = true
            useWideViewPort = true  // 关键：强制视口宽度
            loadWithOverviewMode = true  // 自适应屏幕宽度
            setSupportZoom(false)
            builtInZoomControls = false
            displayZoomControls = false
            javaScriptCanOpenWindowsAutomatically = true
            loadsImagesAutomatically = true
            defaultTextEncodingName = "utf-8"
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW // 兼容HTTP资源
            domStorageEnabled = true
            setSupportMultipleWindows(true)
        }

        findViewById<ProgressBar>(ViewIds.progress).progressTintList =
            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.color_00c8ff))

        findViewById<WebView>(ViewIds.webView)?.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // The bar stays visible below 100 and hides at exactly 100; onPageFinished also
                // hides it.
                findViewById<ProgressBar>(ViewIds.progress).visibilty(newProgress != 100)
                findViewById<ProgressBar>(ViewIds.progress).progress = newProgress
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // The page title is only a fallback. It is ignored when the intent supplied a
                // title or the top bar already shows one, so the first title received stays.
                if (!title.isNullOrEmpty() && customTitle.isEmpty() && topBar.getTitle().isNullOrEmpty()) {
                    topBar.setTitle(title)
                }
            }

            override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri?>?>?, fileChooserParams: FileChooserParams?) : Boolean {
                // 解析文件类型
                val acceptTypes: Array<String> = fileChooserParams?.getAcceptTypes() ?: arrayOf<String>()
                val hasVideo: Boolean = acceptTypes.any { it.contains("video") }
                val hasImage: Boolean = acceptTypes.any { it.contains("image") }
                val selectMimeType: Int = if (hasVideo && hasImage) SelectMimeType.ofAll()
                else if (hasVideo) SelectMimeType.ofVideo()
                else SelectMimeType.ofImage()

                // 调用PictureSelector
                PictureSelector.create(this@WebActivity).openGallery(selectMimeType)
                    .setImageEngine(GlideEngine2.createGlideEngine()) // 复用Glide引擎
                    .setMaxSelectNum(1)
                    .forResult(FileChooserResultCallback(filePathCallback, this@WebActivity))

                // Returning true means this code owns filePathCallback; FileChooserResultCallback
                // answers it once on pick or cancel, which lets the page open the chooser again.
                return true
            }
        }
        findViewById<WebView>(ViewIds.webView)?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                findViewById<ProgressBar>(ViewIds.progress).visibilty(false)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                findViewById<ProgressBar>(ViewIds.progress).visibilty(true)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest
            ): Boolean {
                val url = request.url.toString()
                val scheme = Uri.parse(url).scheme

                // 如果是 http/https,让 WebView 正常加载
                if (scheme == "http" || scheme == "https") {
                    // 特殊处理:如果是卡券链接,跳转到原生页面
                    if (QRCodeUtil.openCardLinkIfMatched(url, this@WebActivity, FinishActivityAction(this@WebActivity)
                        )) {
                        // A matched card link is not loaded in the WebView; QRCodeUtil is given an
                        // action that finishes this activity.
                        return true
                    }
                    // The superclass returns false here, so the WebView loads the http or https
                    // page itself.
                    return super.shouldOverrideUrlLoading(view, request) // 返回false让WebView继续加载
                }

                // Any other scheme, such as tel: or an app deep link, is offered to an outside app
                // instead of being loaded.
                try {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(url)
                    )
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    // Clearing the component and selector keeps the intent implicit, so it can
                    // only reach activities that accept browsable view links.
                    intent.component = null
                    intent.selector = null
                    startActivity(intent)
                    return true
                } catch (e: Exception) {
                    // startActivity throws when no app can handle the link, and a toast then asks
                    // the user to install the matching app.
                    ToastUtil.toastShortMessage("请安装对应的 App,再进行下一步操作")
                }

                // Returns true in both branches, so the WebView never tries to load a non-web
                // scheme itself.
                return true
            }

        }
    }

    override fun getContentLayoutId(): Int = R.layout.activity_web

    override fun isResizeOnKeyboardChange(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // Must run before any load below, so that the settings and clients are in place.
        configWebView()

        // The title extra wins over name; with neither, customTitle is empty and page titles may
        // be shown.
        customTitle = intent.getStringExtra("title") ?: intent.getStringExtra("name") ?: ""
        if (customTitle.isNotEmpty()) topBar.setTitle(customTitle)

        // The target URL may arrive as bobData or as url; bobData is checked first.
        val bobData = intent.getStringExtra("bobData") ?: intent.getStringExtra("url")
        mContent = intent.getStringExtra("content")

        if (bobData.isNullOrEmpty().not()) {
            // A recognised card link ends setup here, before any WebView load, observer or back
            // callback is set up.
            if (QRCodeUtil.openCardLinkIfMatched(bobData!!, this) {
                finish()
            }) {
                return  // 是卡券链接并跳转成功,直接返回,不加载 WebView
            }
        }

        // These three titles load bobData directly and return before the observer and back
        // callback below are registered.
        if (customTitle == "使用帮助" || customTitle == "在线客服" || customTitle == "账号与登录") {
            findViewById<WebView>(ViewIds.webView)?.loadUrl(bobData.toString())
            return
        }

        // Registered before getProtrolConfig is called below, so the fetched agreement is caught;
        // its name only fills an empty top bar.
        meViewModel.protrilConfigLV.observe(this) {
            if (it != null) {
                if (topBar.getTitle().isEmpty()) {
                    topBar.setTitle(it.name)
                }
                loadHtmlWithResponsiveImages(it.content)
            }
        }

        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Back steps through the WebView history first and finishes the activity only
                    // when there is none.
                    val canGoBack = findViewById<WebView>(ViewIds.webView)?.canGoBack() == true
                    if (canGoBack) {
                        findViewById<WebView>(ViewIds.webView)?.goBack()
                    } else {
                        finish()
                    }
                }
            }
        )

        // Inline content takes precedence over agreement detection and URL loading.
        if (!mContent.isNullOrEmpty()) {
            loadHtmlWithResponsiveImages(mContent ?: "")
            return
        }

        // Any result other than -1 means the text comes from MeViewModel rather than from loading
        // the URL.
        val agreementType = resolveAgreementType(bobData, customTitle)
        if (agreementType != -1) {
            // Types without a mapped name fall back to the caller's title with 《》 removed.
            topBar.setTitle(getAgreementTitle(agreementType).ifEmpty { cleanProtocolTitle(customTitle) })
            findViewById<ProgressBar>(ViewIds.progress).visibilty(false)
            meViewModel.getProtrolConfig(agreementType)
            return
        }

        // With no URL, an integer Type extra is the last source, with -1 marking it absent;
        // without it the screen shows a toast and closes.
        if (bobData.isNullOrEmpty()) {
            // bobData 也为空，尝试用 Type 加载
            if (intent.hasExtra("Type")) {
                val type = intent.getIntExtra("Type", -1)
                if (type != -1) {
                    topBar.setTitle(getAgreementTitle(type))
                    findViewById<ProgressBar>(ViewIds.progress).visibilty(false)
                    meViewModel.getProtrolConfig(type)
                    return
                }
            }
            ToastUtil.toastShortMessage("无可用url地址")
            finish()
            return
        }

        // Plain URL load; the WebViewClient above decides for each navigation whether it stays in
        // the WebView.
        findViewById<WebView>(ViewIds.webView).loadUrl(bobData)

    }

    /** 根据 URL 中的 type 参数和标题判断是否是协议页面，是则返回对应协议类型，否则返回 -1 */
    private fun resolveAgreementType(bobData: String?, currentTitle: String): Int {
        // Action 明确标记
        val fromActionKey = intent?.action == "com.melmezo.lanma.action.WEB_PROTOCOL"

        // 先从 URL 提取 type
        val typeFromUrl = extractAgreementType(bobData)
        // 判断是否是协议链接
        val isProtocolUrl = typeFromUrl != -1
        // 标题含"用户协议"才拦截
        val isProtocolTitle = cleanProtocolTitle(currentTitle).contains("用户协议")
        // URL 中有 type，且有 Action 或协议路径
        val isProtocolByPath = isProtocolUrl && (fromActionKey || bobData?.contains("system/agreement/getSysAgreement") == true)
        // Example: a URL containing system/agreement/getSysAgreement?type=14 returns 14. With the
        // protocol action, a URL without a type and a title containing 用户协议 returns 13. Anything
        // else returns -1.
        return when {
            isProtocolByPath -> typeFromUrl
            fromActionKey && isProtocolTitle -> 13
            else -> -1
        }
    }

    private fun getAgreementTitle(type: Int): String {
        // Maps the agreement codes handled here to display names, and any other code yields an
        // empty string. The URL path in onCreate replaces an empty name with the cleaned title,
        // while the Type path sets it unchanged.
        return when (type) {
            13 -> "用户协议"
            14 -> "隐私协议"
            15 -> "会员协议"
            17 -> "充值协议"
            20 -> "会员专享权益"
            4 -> "功能介绍"
            else -> ""
        }
    }

    /**
     * 从 URL 中提取 type
     */
    private fun extractAgreementType(url: String?): Int {
        // Null or empty input returns -1 without parsing.
        if (url.isNullOrEmpty()) return -1
        // getQueryParameter throws on non-hierarchical URIs such as mailto:, hence the catch; a
        // missing or non-numeric type, e.g. type=abc, also yields -1.
        return try {
            val typeStr = Uri.parse(url).getQueryParameter("type")
            typeStr?.toIntOrNull() ?: -1
        } catch (e: Exception) {
            -1
        }
    }

    /**
     * 给 HTML 内容前后加上响应式适配的 CSS
     * 确保图片自适应屏幕宽度，避免横向滚动和文字重叠
     */
    private fun loadHtmlWithResponsiveImages(htmlContent: String) {
        // The fragment is placed inside body as given. The viewport meta tag and the max-width
        // rules keep images and tables within the screen width, so the page does not scroll
        // sideways.
        val htmlWithCss = """
        <!DOCTYPE html>
        <html>
        <head>
            <meta name="viewport" content="width=device-width, initial-scale=1.0">
            <style>
                * {
                    box-sizing: border-box;
                }
                html, body {
                    width: 100%;
                    margin: 0;
                    padding: 14px;
                    font-size: 14px;
                    line-height: 1.6;
                    word-wrap: break-word;
                    word-break: break-word;
                }
                img {
                    max-width: 100%;
                    height: auto !important;
                    display: block;
                }
                p, div, span, h1, h2, h3, h4, h5, h6 {
                    max-width: 100%;
                    overflow-wrap: break-word;
                    word-wrap: break-word;
                    word-break: break-all;
                    white-space: normal;
                }
                table {
                    width: 100% !important;
                    table-layout: fixed;
                    word-wrap: break-word;
                }
            </style>
        </head>
        <body>
            $htmlContent
        </body>
        </html>
    """.trimIndent()

        // With a null base URL, relative links and images in the fragment have no site to resolve
        // against.
        findViewById<WebView>(ViewIds.webView)?.loadDataWithBaseURL(null, htmlWithCss, "text/html", "utf-8", null)
    }

    override fun onDestroy() {
        // The WebView is cleared, paused, emptied and destroyed before super.onDestroy runs.
        findViewById<WebView>(ViewIds.webView)?.apply {
            clearHistory()
            onPause()
            removeAllViews()
            destroy()
        }
        super.onDestroy()
    }

    override fun shouldShowFloatReminderIcons() = false
}
