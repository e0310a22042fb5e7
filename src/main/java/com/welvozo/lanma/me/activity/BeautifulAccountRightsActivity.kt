/*
 * Shows a rights page whose HTML comes from MeViewModel: it requests protocol config 6 and renders
 * the content of each non-null result into the web view.
 */
package com.welvozo.lanma.me.activity

import android.os.Bundle
import android.webkit.WebView

import com.melmezo.lanma.R
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.me.MeViewModel

class BeautifulAccountRightsActivity : BaseActivity() {

    private val meViewModel by lazy { createViewModel(MeViewModel::class.java) }

    override fun getContentLayoutId() = R.layout.activity_beautiful_account_rights

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getTopBar().setTitle("靓号权益")
        // The request is sent before the observer is attached; LiveData still hands the latest
        // value to the observer once it is active.
        meViewModel.getProtrolConfig(6)
        meViewModel.protrilConfigLV.observe(this) {
            if (it != null) {
                // The HTML is loaded as a string rather than from a URL, so no page fetch happens
                // here.
                findViewById<WebView>(ViewIds.webView).loadDataWithBaseURL(null, it.content, "text/html", "utf-8", null)
            }
        }
    }

}
