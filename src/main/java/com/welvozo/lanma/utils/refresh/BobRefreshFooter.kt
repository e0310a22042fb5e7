/*
 * Load-more footer for the refresh layout, built from a status text and a turning icon. The layout
 * drives it: onStateChanged sets the text and starts or cancels the spin animator, onMoving turns
 * the icon with the pull, and onFinish shows the success or failure text. Views are looked up
 * through findCachedView, which keeps each view it finds in viewCache.
 */
package com.welvozo.lanma.utils.refresh

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.melmezo.lanma.R
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleComponent
import com.welvozo.lanma.ViewIds

/**
 * 加载更多：自定义视图
 */

class BobRefreshFooter @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SimpleComponent(context, attrs, defStyleAttr), RefreshFooter {
    /**
     * Last state from onStateChanged; it stays null before the first call, and onMoving treats
     * null like any state other than Loading.
     */
    private var state: RefreshState? = null

    /**
     * Created on the first load and reused after that, so the update listener is attached only
     * once.
     */
    private var animator: ValueAnimator? = null

    private var viewCache = mutableMapOf<Int, View>()

    init {
        initView()
    }

    private fun initView() {
        View.inflate(context, R.layout.layout_refresh_header, this)
    }


    private fun startLoadingAnimation() {
        if (animator != null) {
            animator?.start()
        } else {
            animator = ValueAnimator.ofFloat(360f)
            animator?.duration = 1000
            animator?.repeatCount = ValueAnimator.INFINITE
            animator?.addUpdateListener(updateListener)
            animator?.start()
        }
    }

    /**
     * The animated value is ignored. Each frame adds 5 degrees to the icon, so the spin speed
     * follows the frame rate: at 60 frames a second that is about 300 degrees a second.
     */
    private val updateListener = ValueAnimator.AnimatorUpdateListener { animation ->
        rotateIcon(
            this, animation
        )
    }

    private fun rotateIcon(
        headerView: BobRefreshFooter, animation: ValueAnimator
    ) {
        (headerView.findCachedView(ViewIds.ivRefresh) as ImageView).rotation =
            (headerView.findCachedView(ViewIds.ivRefresh) as ImageView).rotation + 5f
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        state = newState
        when (newState) {
            RefreshState.None -> {
                (findCachedView(ViewIds.tvRefresh) as TextView).text =
                    context.getString(R.string.pull_up_load)
                // Cancelling and zeroing the rotation lets the next pull turn the icon from
                // upright.
                animator?.cancel()
                (findCachedView(ViewIds.ivRefresh) as ImageView).rotation = 0f
            }

            RefreshState.Loading -> {
                (findCachedView(ViewIds.tvRefresh) as TextView).text =
                    context.getString(R.string.loading)
                startLoadingAnimation()
            }

            else -> {}
        }
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        (findCachedView(ViewIds.tvRefresh) as TextView).text =
            context.getString(if (success) R.string.load_success else R.string.load_fail)
        return super.onFinish(refreshLayout, success)
    }

    override fun onMoving(
        isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int
    ) {
        // The icon turns only once percent passes 0.5. It is skipped while loading so the drag
        // does not fight the spin animation.
        if (percent > 0.5 && state != RefreshState.Loading) {
            // Maps percent 0.5..1.5 onto 0..360 degrees, so 0.75 gives 90. Values from 1.5 up are
            // capped at 360.
            var result = (360 * (percent - 0.5f))
            if (result > 360f) {
                result = 360f
            }
            (findCachedView(ViewIds.ivRefresh) as ImageView).rotation = result
        }
        super.onMoving(isDragging, percent, offset, height, maxDragHeight)
    }

    /**
     * Returns the cached view, or looks the view up and caches it if it is found. A missing view
     * is not cached, so it is searched for again on each call.
     */
    private fun findCachedView(id: Int): View? {
        return viewCache[id] ?: findViewById<View>(id)?.also {
            viewCache[id] = it
        }
    }
}
