/*
 * Pull-to-refresh header with a status text and an icon that turns with the pull and spins while
 * refreshing. onStateChanged sets the text and starts or cancels the animator, onMoving maps the
 * pull onto rotation, and onFinish shows the result. When setTask(true) has been called, every
 * text it sets is replaced by taskStr. Views are looked up once and kept in viewCache.
 */
package com.welvozo.lanma.utils.refresh

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.melmezo.lanma.R
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleComponent
import com.welvozo.lanma.ViewIds

class BobRefreshHeader @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SimpleComponent(context, attrs, defStyleAttr), RefreshHeader {

    /**
     * Read by onMoving so dragging does not rotate the icon during Refreshing; null until the
     * first state change.
     */
    private var state: RefreshState? = null

    private var animator: ValueAnimator? = null

    private var viewCache = mutableMapOf<Int, View>()

    /**
     * When true, the None, Refreshing and finish texts all show taskStr instead of the string
     * resources.
     */
    private var task = false

    /**
     * Text shown for every state while task is true; it can be changed from outside.
     */
    var taskStr = "发布中"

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
            // A single 360 target with infinite repeats only drives frame updates. The icon angle
            // comes from rotateIcon, not from this value.
            animator = ValueAnimator.ofFloat(360f)
            animator?.duration = 1000
            animator?.repeatCount = ValueAnimator.INFINITE
            animator?.addUpdateListener(updateListener)
            animator?.start()
        }
    }

    /**
     * Each frame adds 5 degrees to the current rotation, so the spin never resets between repeats.
     */
    private val updateListener = ValueAnimator.AnimatorUpdateListener { animation ->
        rotateIcon(
            this, animation
        )
    }

    private fun rotateIcon(
        headerView: BobRefreshHeader, animation: ValueAnimator
    ) {
        (headerView.findCachedView(ViewIds.ivRefresh) as ImageView).rotation =
            (headerView.findCachedView(ViewIds.ivRefresh) as ImageView).rotation + 5f
    }

    fun setTask(task: Boolean) {
        this.task = task
    }


    override fun onStateChanged(
        refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState
    ) {
        state = newState
        when (newState) {
            RefreshState.None -> {
                (findCachedView(ViewIds.tvRefresh) as TextView).text =
                    if (task) taskStr else context.getString(R.string.pull_down_refresh)
                // Stopping the spin and setting rotation to 0 prepares the icon for the next pull.
                animator?.cancel()
                (findCachedView(ViewIds.ivRefresh) as ImageView).rotation = 0f
            }

            RefreshState.Refreshing -> {
                (findCachedView(ViewIds.tvRefresh) as TextView).text =
                    if (task) taskStr else context.getString(R.string.refreshing)
                startLoadingAnimation()
            }

            else -> {}
        }
    }

    /**
     * The result text follows success unless task is set. The superclass value is returned to the
     * layout unchanged.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        (findCachedView(ViewIds.tvRefresh) as TextView).text = if (task) taskStr else context.getString(
            if (success) R.string.refresh_success else R.string.refresh_fail
        )
        return super.onFinish(refreshLayout, success)
    }

    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int
    ) {
        if (percent > 0.5 && state != RefreshState.Refreshing) {
            // Rotation is 0 at percent 0.5 and reaches 360 at 1.5; for example, percent 1.0 gives
            // 180. Anything beyond 1.5 stays at 360.
            var result = (360 * (percent - 0.5f))
            if (result > 360f) {
                result = 360f
            }

            (findCachedView(ViewIds.ivRefresh) as ImageView).rotation = result
        }

        super.onMoving(isDragging, percent, offset, height, maxDragHeight)
    }

    /**
     * Only views that are found get cached, so a missing id repeats findViewById on each call.
     */
    private fun findCachedView(id: Int): View? {
        return viewCache[id] ?: findViewById<View>(id)?.also {
            viewCache[id] = it
        }
    }
}
