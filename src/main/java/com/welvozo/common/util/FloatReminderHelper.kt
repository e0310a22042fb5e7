/*
 * Builds a floating reminder button with an unread badge at runtime and adds it to the activity's
 * content FrameLayout. It returns a FloatReminderView handle that ties the button to
 * FocusReminderController. A tap reads the jump tab index, calls notifyClicked and then the
 * caller's onClick. Dragging moves the container instead. The container starts GONE. It appears
 * only after the handle's startListening or updateVisibility delivers a state with shouldShow, so
 * callers must call one of them after adding the button. The listener captures the container and
 * badge; stopListening or removeFromParent unregisters it from the controller.
 */
package com.welvozo.common.util

import android.annotation.SuppressLint
import android.app.Activity
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.welvozo.common.R
import kotlin.math.abs

/**
 * 悬浮提醒图标添加助手。
 *
 * 该工具负责把关注提醒悬浮图标动态注入页面根视图，并统一处理拖拽、点击跳转和红点更新。
 */
object FloatReminderHelper {

    private const val TAG = "FloatReminderHelper"

    /**
     * 给页面 content 布局注入悬浮提醒图标。
     *
     * @param activity 需要添加悬浮图标的当前页面。
     * @param onClick 用户点击悬浮图标后触发的回调，参数为目标页签索引。
     * @return 注入成功后的悬浮图标视图引用；若页面无法承载悬浮图标则返回 null。
     *
     * 注入步骤：
     * 1. 通过 Window.decorView 获取 content 根布局。
     * 2. 动态构造悬浮图标视图。
     * 3. 交给 setupDraggable，任何页面都共享拖拽和点击跳转行为。
     */
    fun addFloatReminderIcons(
        activity: Activity,
        onClick: ((tabIndex: Int) -> Unit)? = null
    ): FloatReminderView? {
        // Any exception thrown while building or adding the views yields null, the same result as
        // a missing decor or content view.
        try {
            LogFileUtil.e(TAG) { "addFloatReminderIcons: enter cls=${activity.javaClass.simpleName}" }
            // 1. 取页面根视图和内容视图，悬浮图标挂到 content 上。
            val decorView = activity.window.decorView as? ViewGroup ?: return null
            // android.R.id.content is the activity's content parent. Without it, nothing is added
            // and null is returned.
            val content = decorView.findViewById<FrameLayout?>(android.R.id.content) ?: return null
            // Clipping is disabled so the badge, pushed outside the container by negative margins,
            // is not cut off by the container or the content view.
            content.clipChildren = false
            content.clipToPadding = false

            // 2. 悬浮图标尺寸统一在运行时按 density 计算 px。
            val density = activity.resources.displayMetrics.density
            // dp values become px here. At density 3.0 the button is 144 px, the end margin is 48
            // px, the bottom margin is 360 px and the badge is 54 px tall.
            val fabSize = (48 * density).toInt()
            val fabMarginEnd = (16 * density).toInt()
            val fabMarginBottom = (120 * density).toInt()
            val badgeSize = (18 * density).toInt()
            //让红点悬浮在纯图标边缘
            val badgeOffset = (-4 * density).toInt()
            // Horizontal padding of 5 dp gives multi-digit text room on both sides.
            val badgeHorizontalPadding = (5 * density).toInt()

            // 3. 以 FrameLayout 作为悬浮图标容器，便于直接放置红点角标实现“右上角浮出”效果。
            val fabContainer = FrameLayout(activity).apply {
                id = View.generateViewId()
                // Visibility is driven only by controller state, through the listener in
                // FloatReminderView.
                visibility = View.GONE
                // Elevation is in raw pixels, so unlike the sizes above it is not scaled by
                // density.
                elevation = 8f
                clipChildren = false
                clipToPadding = false
            }

            // 4. 创建纯图标悬浮按钮。
            val fab = ImageView(activity).apply {
                setImageResource(R.drawable.icon_focus_reminder)
            }

            // 5. 红点使用 TextView，支持未读数字；默认隐藏。
            val tvBadge = TextView(activity).apply {
                id = View.generateViewId()
                setBackgroundResource(R.drawable.bg_float_badge)
                setTextColor(ContextCompat.getColor(activity, android.R.color.white))
                textSize = 10f
                gravity = Gravity.CENTER
                // 让“0”“9”也能保持稳定宽度，而两位数和 99+ 可自然撑开。
                setPadding(badgeHorizontalPadding, 0, badgeHorizontalPadding, 0)
                // minWidth equals the badge height, so a one-digit badge is at least as wide as it
                // is tall.
                minWidth = badgeSize
                visibility = View.GONE
                typeface = android.graphics.Typeface.DEFAULT_BOLD
            }

            // 6. fab 铺满容器；红点定位到容器右上角，通过负边距位于按钮外侧。
            fabContainer.addView(
                fab,
                FrameLayout.LayoutParams(fabSize, fabSize)
            )
            // The badge is added after the button, so it draws on top of it.
            fabContainer.addView(
                tvBadge,
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, badgeSize).apply {
                    gravity = Gravity.END
                    // With the -4 dp margins (-12 px at density 3.0), the badge sits up and to the
                    // end of the container's top corner.
                    topMargin = badgeOffset
                    marginEnd = badgeOffset
                }
            )

            // 7. 默认放在页面右下角。
            val lp = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // The container is anchored to the bottom end of content. Dragging later changes
                // only its x and y translation-based position, not these params.
                gravity = Gravity.END or Gravity.BOTTOM
                marginEnd = fabMarginEnd
                bottomMargin = fabMarginBottom
            }

            // 8. 把悬浮提醒整组视图加入 content。
            content.addView(fabContainer, lp)

            // 9. 使用 fabContainer 作为交互驱动，这样红点也属于可点击 & 可拖拽区域。
            setupDraggable(fabContainer) {
                // The tab index is read before notifyClicked, so it reflects the state before the
                // click is recorded.
                val tabIndex = FocusReminderController.getJumpTabIndex()
                LogFileUtil.e(TAG) { "悬浮图标点击：tabIndex=$tabIndex" }
                FocusReminderController.notifyClicked()
                onClick?.invoke(tabIndex)
            }

            LogFileUtil.e(TAG) { "addFloatReminderIcons: 注入成功 cls=${activity.javaClass.simpleName}" }
            // The handle is returned without listening. Until startListening or updateVisibility
            // runs, the container stays GONE.
            return FloatReminderView(
                container = fabContainer,
                tvBadge = tvBadge
            )
        } catch (e: Exception) {
            // The exception is swallowed without logging, so callers only see null.
            return null
        }
    }

    /**
     * 让悬浮图标跟随手指拖动，并在移动距离很小时视为点击。
     *
     * @param view 需要接收拖拽和点击的悬浮图标视图。
     * @param onClick 用户未拖动或只产生微小抖动时触发的点击回调。
     * 触摸处理使用 rawX/rawY 计算移动距离。
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupDraggable(view: View, onClick: () -> Unit) {
        // dX and dY hold the last anchor touch position, not an offset. They are captured per view
        // by this listener's closure.
        var dX = 0f
        var dY = 0f
        var isDrag = false

        // ACTION_CANCEL and other actions return false without resetting isDrag; the next
        // ACTION_DOWN resets it.
        view.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // rawX and rawY are screen coordinates, so they do not shift as the view moves
                    // under the finger.
                    dX = event.rawX
                    dY = event.rawY
                    // Returning true on DOWN is what makes the view receive the following MOVE and
                    // UP events.
                    isDrag = false
                    true
                }
                MotionEvent.ACTION_MOVE -> {
                    val moveX = event.rawX - dX
                    val moveY = event.rawY - dY
                    // The threshold is 10 raw pixels on either axis and is not density-scaled. A
                    // move of (6, 8) stays a tap, while (11, 0) becomes a drag. Once set, isDrag
                    // stays true until the next DOWN.
                    if (abs(moveX) > 10 || abs(moveY) > 10) {
                        isDrag = true
                    }
                    if (isDrag) {
                        // Before the threshold is crossed the anchor stays at the DOWN point, so
                        // the first drag step includes the earlier jitter. After that, the anchor
                        // resets each step so deltas are not added twice.
                        v.x += moveX
                        v.y += moveY
                        dX = event.rawX
                        dY = event.rawY
                    }
                    true
                }
                MotionEvent.ACTION_UP -> {
                    // Only a gesture that never crossed the threshold counts as a click.
                    if (!isDrag) {
                        onClick()
                    }
                    true
                }
                else -> false
            }
        }
    }

    /**
     * 悬浮提醒视图封装类。
     *
     * 持有悬浮图标容器和红点，并通过内部状态监听器跟随 FocusReminderController 刷新显示。
     */
    class FloatReminderView(
        val container: View,
        val tvBadge: TextView?
    ) {
        /**
         * 控制器状态监听器。
         *
         * 该监听器是真实的状态更新入口，会在状态改变时切换视图可见性。
         */
        private val stateListener = object : FocusReminderController.OnStateChangeListener {
            // Any thread may deliver state, so view changes are posted to the container's UI
            // queue.
            override fun onFocusReminderStateChanged(state: FocusReminderController.State) {
                LogFileUtil.e(TAG) {
                    "onFocusReminderStateChanged: total=${state.totalUnreadCount}, show=${state.shouldShow}, last=${state.lastReminderType}, inConv=${state.isInConversationList}"
                }
                container.post {
                    // 1. 根据控制器状态里的 shouldShow 切换可见性。
                    val visibility = if (state.shouldShow) View.VISIBLE else View.GONE
                    LogFileUtil.e(TAG) { "applyVisibility: ${if (visibility == View.VISIBLE) "VISIBLE" else "GONE"}" }
                    // Visibility follows shouldShow alone; the unread count affects only the
                    // badge.
                    container.visibility = visibility
                    // 2. 同步更新红点数字：只有真正 shouldShow 且总未读数大于 0 时才显示红点。
                    updateBadge(state.totalUnreadCount, state.shouldShow)
                }
            }
        }

        /**
         * 根据未读总数刷新悬浮图标上的红点。
         *
         * @param count 当前未读总数。
         * @param show 当前悬浮图标是否处于允许展示的业务状态。
         * 当 count 大于 99 时展示“99+”；不为展示状态或 count 不大于 0 时直接隐藏红点。
         */
        private fun updateBadge(count: Int, show: Boolean) {
            // With a null badge, only the container's visibility is updated.
            tvBadge ?: return
            // A count of 0 or a negative count, or shouldShow false, hides the badge even if the
            // container is visible.
            if (!show || count <= 0) {
                tvBadge.visibility = View.GONE
                return
            }

            // Worked values: 5 shows "5", 99 shows "99" and 100 shows "99+".
            tvBadge.text = if (count > 99) "99+" else count.toString()
            tvBadge.visibility = View.VISIBLE
        }

        /**
         * 移除控制器状态监听。
         */
        fun stopListening() {
            // This only unregisters the listener; the controller started in startListening is not
            // stopped here.
            FocusReminderController.removeStateChangeListener(stateListener)
        }

        /**
         * 停止监听并把悬浮图标从父视图移除。
         */
        fun removeFromParent() {
            // Unregistering comes before detaching, so no posted update is queued for this handle
            // after removal begins.
            stopListening()
            (container.parent as? ViewGroup)?.removeView(container)
        }

        /**
         * 启动控制器并注册状态监听，确保提醒状态与当前页面保持一致。
         */
        fun startListening() {
            // start runs on every call, before the listener is registered.
            FocusReminderController.start()
            FocusReminderController.addStateChangeListener(stateListener)
        }

        /**
         * 主动读取一次当前控制器状态并刷新图标显示/隐藏。
         */
        fun updateVisibility() {
            // 主动触发一次当前状态的显示/隐藏刷新。
            stateListener.onFocusReminderStateChanged(FocusReminderController.currentState())
        }
    }
}
