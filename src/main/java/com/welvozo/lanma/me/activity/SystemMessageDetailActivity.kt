/*
 * Shows one system message: the string extra bobData is passed to MeViewModel.getSysMessageDetail,
 * and each value on sysMessageDetailLV fills the title, send time and an HTML body in a web view.
 * The web view is set up once before any load, is paused and resumed with the activity, and is
 * torn down in onDestroy before super runs. Every emission, even a null one, also sends the
 * unread-count event through TUICore, so the unread badge can update once the detail has been
 * fetched.
 */
package com.welvozo.lanma.me.activity

import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.widget.TextView
import com.melmezo.lanma.R
import com.tencent.qcloud.tuicore.TUICore
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.widget.NestedScrollWebView
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.SystemMessage
import com.welvozo.lanma.me.MeViewModel

/**
 * 系统消息详情页
 */
class SystemMessageDetailActivity : BaseActivity() {

    /**
     * Created lazily on first use, which happens inside onCreate, so the view model exists before
     * the observer is registered and the request is made.
     */
    private val viewModel: MeViewModel by lazy { createViewModel(MeViewModel::class.java) }

    override fun getContentLayoutId(): Int = R.layout.activity_sys_message_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        topBar.setTitle("系统消息")

        // A missing extra becomes an empty string, so the detail request at the end of onCreate is
        // always sent, even with "".
        val bobData = intent.getStringExtra("bobData") ?: ""

        // The settings are applied before the observer can load any HTML, so the first page
        // already uses them.
        configureWebView()

        // 观察详情数据
        viewModel.sysMessageDetailLV.observe(this) { detail: SystemMessage? ->
            detail?.let {
                findViewById<TextView>(ViewIds.tvTitle).text = it.title
                findViewById<TextView>(ViewIds.tvTime).text = it.sendTime
                // Wraps the message body in a fixed page with its own viewport and CSS; the
                // content is concatenated unescaped, and images are scaled down to the view width
                // by max-width 100%.
                val html = "<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width, initial-scale=1.0'><style>* { margin: 0; padding: 0; box-sizing: border-box; }body { font-size: 15px; color: #333333; line-height: 1.6; word-wrap: break-word; }img { max-width: 100%; height: auto; display: block; margin: 8px 0; }p { margin: 8px 0; }h1, h2, h3, h4, h5, h6 { margin: 12px 0; font-weight: bold; }h1 { font-size: 24px; }h2 { font-size: 22px; }h3 { font-size: 20px; }h4 { font-size: 18px; }h5 { font-size: 16px; }h6 { font-size: 15px; }</style></head><body>" +
                        it.content + "</body></html>"
                // The base and history URLs are null, so the page is built only from the HTML
                // string, decoded as UTF-8.
                findViewById<NestedScrollWebView>(ViewIds.webViewContent).loadDataWithBaseURL(
                    null,
                    html,
                    "text/html", "UTF-8", null
                )
            }
            // 通知系统消息未读数变化
            TUICore.notifyEvent("eventUnreadCount", "system_message_unread_count_action", null)
        }

        // Sent after observe is registered, so the observer on sysMessageDetailLV receives the
        // result.
        viewModel.getSysMessageDetail(bobData)
    }

    private fun configureWebView() {
        findViewById<NestedScrollWebView>(ViewIds.webViewContent)?.apply {
            // Scripting, DOM storage and database are off, because the page is only static styled
            // HTML.
            settings.javaScriptEnabled = false
            settings.domStorageEnabled = false
            settings.databaseEnabled = false
            settings.useWideViewPort = false
            settings.loadWithOverviewMode = false
            settings.builtInZoomControls = false
            settings.displayZoomControls = false
            // The detail is rendered without the HTTP cache, and a single-column layout with wide
            // viewport off makes the page follow the device width set in the meta viewport tag.
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            // Color 0 is fully transparent, so the activity background shows behind the page.
            setBackgroundColor(0)
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
            overScrollMode = View.OVER_SCROLL_NEVER
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses the web view's processing while the activity is in the background; onResume
        // undoes this.
        findViewById<NestedScrollWebView>(ViewIds.webViewContent)?.onPause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<NestedScrollWebView>(ViewIds.webViewContent)?.onResume()
    }

    override fun onDestroy() {
        // Teardown runs before super.onDestroy, and destroy comes last because the web view cannot
        // be used after it.
        findViewById<NestedScrollWebView>(ViewIds.webViewContent)?.apply {
            stopLoading()
            settings.javaScriptEnabled = false
            clearHistory()
            removeAllViews()
            destroy()
        }
        super.onDestroy()
    }
}
