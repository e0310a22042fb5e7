/*
 * Refresh header that shows only a centered progress bar, and only while the layout is in
 * Refreshing. It inflates its layout once and keeps the bar's reference; state changes and finish
 * only switch the bar's visibility.
 */
package com.welvozo.lanma.utils.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import com.melmezo.lanma.R
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleComponent

/**
 * attrs has no default, so the generated constructors need at least a context and attrs.
 */
class CenterLoadingRefreshHeader @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet?, defStyleAttr: Int = 0
) : SimpleComponent(context, attrs, defStyleAttr), RefreshHeader {

    private var progressBar: ProgressBar? = null

    private var viewCache = mutableMapOf<Int, View>()

    init {
        initView()
    }

    private fun initView() {
        View.inflate(context, R.layout.layout_center_refresh_header, this)
        progressBar = findViewById(R.id.pbRefresh)
    }

    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
        // INVISIBLE rather than GONE keeps the bar's space, so the header size does not change
        // between states.
        progressBar?.visibility =
            if (newState == RefreshState.Refreshing) View.VISIBLE else View.INVISIBLE
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        progressBar?.visibility = INVISIBLE
        // Hides the bar and returns 0, adding no delay of its own before the layout finishes.
        return 0
    }
}
