/*
 * Wraps each subclass's content layout in a shared shell that adds a top bar, a loading overlay, a
 * keyboard spacer view and a draggable floating reminder icon with an unread badge. In onCreate
 * the activity registers with ActivityUtils, applies the status bar settings, then inflates the
 * shell and puts the subclass layout inside it. The lateinit shell views are bound only when
 * getContentLayoutId returns a nonzero id. The reminder icon follows FocusReminderController state
 * through a listener that is added in onCreate and removed in onDestroy. getResources rescales
 * text on every call from the stored font scale.
 */
package com.welvozo.common.component.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.gyf.immersionbar.ImmersionBar
import com.welvozo.common.R
import com.welvozo.common.component.TopBarLayout
import com.welvozo.common.util.ActivityUtils
import com.welvozo.common.util.AppSPUtils
import com.welvozo.common.util.FocusReminderController
import com.welvozo.common.util.ScreenUtil

import me.jessyan.autosize.AutoSizeConfig

/**
 * 类描述：Activity基类
 */

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Pending callbacks and messages are cleared in onDestroy, so work posted here does not run
     * after the activity is destroyed.
     */
    val mHandler = Handler(Looper.getMainLooper())

    //    用户视图有改变，主要是键盘弹起
    private var onGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    //    键盘弹起高度
    private var beforeKeyBoardHeight = 0

    //    用于获取窗口可见区域
    private val rect = Rect()

    //    全局根布局
    var root: View? = null

    //    全局标题父布局
    lateinit var topBar: TopBarLayout

    //    全局根布局父布局
    private lateinit var rootContair: RelativeLayout

    //    全局加载动画父布局
    private lateinit var progressContair: LinearLayout
    private lateinit var tvProgress: TextView

    //    虚拟键盘
    private lateinit var vKeyBoard: View

    //    浮动提醒图标
    private var ivFloatFocusReminder: View? = null
    private var tvFloatBadge: TextView? = null

    //    设置App 字体
    override fun getResources(): Resources {
        val resources = super.getResources()
        val autoSizeConfig = AutoSizeConfig.getInstance()
        // scaledDensity is derived as screen width in px divided by design width in dp, times the
        // stored scale. For example, a 1080 px screen with a 360 dp design and a fontScale of 1.2
        // gives 3 × 1.2 = 3.6, so sp text follows the design width and the user's setting.
        val screenWidth = autoSizeConfig.screenWidth * 1.0f
        val designWidth = autoSizeConfig.designWidthInDp
        val fontSize = AppSPUtils.getInstance().getFloat("fontScale", 1.0f)
        val scale = screenWidth / designWidth * fontSize
        // The displayMetrics of the returned Resources are changed on each call, so text measured
        // later picks up a new stored "fontScale".
        resources.displayMetrics.scaledDensity = scale.toFloat()
        return resources
    }

    //    获取内容布局id
    abstract fun getContentLayoutId(): Int

    //    视图被创建
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

//        将当前活动添加到活动管理器中
        ActivityUtils.addActivity(this)

//        初始化沉浸式
        initStatusBar()

        // With a zero id the shell is skipped entirely: root stays null and topBar, rootContair,
        // progressContair, tvProgress and vKeyBoard stay unassigned. In that case the progress,
        // top bar and margin methods must not be called.
        val layoutResID = getContentLayoutId()
        if (layoutResID != 0) {
            root = layoutInflater.inflate(R.layout.activity_base, null)
            val contairView = root?.findViewById<ViewGroup>(R.id.contentContair)
            // attachToRoot is true, so the subclass layout becomes a child of the shell's
            // contentContair.
            layoutInflater.inflate(layoutResID, contairView, true)
            setContentView(root)

            // These lookups search the hierarchy installed by setContentView, so they must come
            // after it.
            topBar = findViewById(R.id.topBar)
            rootContair = findViewById(R.id.rootContair)
            progressContair = findViewById(R.id.progressContair)
            tvProgress = findViewById(R.id.tvProgress)
            vKeyBoard = findViewById(R.id.vKeyBoard)

            // isNormalLeft is private and returns true, so configLeftNormalBack runs for every
            // activity that has the shell.
            if (isNormalLeft()) {
                topBar.configLeftNormalBack()
            }
            if (isResizeOnKeyboardChange()) {
                configKeyBoardChange()
            }
//            初始化浮动提醒图标
            if (shouldShowFloatReminderIcons()) {
                initFloatReminderIcons()
            }
        }
    }

    //    视图被销毁
    override fun onDestroy() {
        mHandler.removeCallbacksAndMessages(null)
        
        // 移除浮动提醒监听
        removeFloatReminderListeners()
        
        super.onDestroy()
        // An exception in any step is printed and swallowed, and it skips the steps after it.
        // onGlobalLayoutListener is non-null only when configKeyBoardChange ran, so vKeyBoard is
        // not read for activities without the shell.
        try {
            this.hideKeyBoard()

//            移除全局布局监听
            onGlobalLayoutListener?.let { listener ->
                vKeyBoard.viewTreeObserver.removeOnGlobalLayoutListener(listener)
            }

            //        将当前活动从活动管理器中删除
            ActivityUtils.removeActivity(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 监听键盘弹起，按键盘高度调整虚拟键盘占位布局
     */
    private fun configKeyBoardChange() {
        // The first layout pass only records the visible bottom as the baseline, for example 2340.
        // If the keyboard opens and the bottom becomes 1500, the height is 840. That is more than
        // 2340 / 5 = 468, so the spacer grows to 840 and onKeyBoardChange(true) fires. A smaller
        // gap counts as closed and sets the spacer to 0.
        onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            /**
             * 获取窗口当前的可见区域
             */
            window.decorView.getWindowVisibleDisplayFrame(rect)
            /**
             * 首次记录可见区域底部；之后与之相差超过屏幕高度的五分之一时视为键盘弹起
             */
            if (rootBottom == 0) {
                rootBottom = rect.bottom
                return@OnGlobalLayoutListener
            }
            var keyboardHeight = Math.abs(rootBottom - rect.bottom)
            // Setting layoutParams requests a new layout, which fires this listener again.
            // Returning when the height is unchanged stops that loop.
            if (beforeKeyBoardHeight == keyboardHeight) {
                return@OnGlobalLayoutListener
            }
            beforeKeyBoardHeight = keyboardHeight
            val params = vKeyBoard.layoutParams
            if (keyboardHeight > ScreenUtil.getScreenHeight(this) / 5) {
                params.height = keyboardHeight
                onKeyBoardChange(true)

            } else { //平常情况下，键盘高度也是要设置的
                params.height = ScreenUtil.dip2px(0f)
                onKeyBoardChange(false)
            }
            vKeyBoard.layoutParams = params
        }
        vKeyBoard.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
    }

    /**
     * Zero means no baseline yet. The value is set once and never reset.
     */
    private var rootBottom = 0

    /**
     * Subclass hook, called only when the measured keyboard height changes.
     */
    open fun onKeyBoardChange(isShow: Boolean) {}

    fun showKeyBoard(v: View) {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).apply {
            showSoftInput(v, InputMethodManager.SHOW_FORCED)
        }
    }

    fun hideKeyBoard(v: View) {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).apply {
            hideSoftInputFromWindow(v.windowToken, 0)
        }
    }

    /**
     * Hides the keyboard only when the focused view is an EditText; otherwise nothing happens.
     */
    fun hideKeyBoard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val focusView = currentFocus
        if (focusView != null && focusView is EditText) {
            imm.hideSoftInputFromWindow(focusView.windowToken, 0)
        }
    }

    /**
     * 设置动画加载文字
     * @param text String
     */
    open fun showProgressText(text: String) {
        tvProgress.text = text
    }

    /**
     * 打开动画
     */
    open fun showProgress() {
        progressContair.visibility = View.VISIBLE
    }

    /**
     * 关闭动画
     */
    open fun hideProgress() {
        progressContair.visibility = View.INVISIBLE
    }

    /**
     * 获取当前ViewModel
     */
    fun <Y : ViewModel> createViewModel(clazz: Class<Y>): Y {
        // The provider is scoped to this activity, so repeated calls with the same class return
        // the same instance.
        return ViewModelProvider(this).get(clazz)
    }

    //    获取全局根布局
    @JvmName("rootView") fun getRoot(): View? {
        return root
    }

    /**
     * Accessing rootContair before onCreate has bound it throws.
     */
    fun getRootContair(): View? {
        return rootContair
    }

    /**
     * The JvmName avoids a clash with the getter that the public topBar property already
     * generates; the same holds for getRoot and root.
     */
    @JvmName("topBarLayout") fun getTopBar(): TopBarLayout {
        return topBar
    }

    //    设置顶部高度
    open fun setTopBarHeight(dpHeight: Float) {
        var params = topBar.layoutParams
        params.height = ScreenUtil.dip2px(dpHeight)
        topBar.layoutParams = params
    }

    /**
     * 初始化沉浸式状态栏
     */
    open fun initStatusBar() {
        // The hooks read here let subclasses change status bar font, navigation bar color and
        // keyboard handling. Nothing takes effect until init().
        val bar = ImmersionBar.with(this, false)
        bar.transparentStatusBar()
        bar.statusBarDarkFont(statusBarDarkFont())
        bar.navigationBarColor(getNavigationBarColor())
        bar.navigationBarDarkIcon(statusBarDarkFont())
        bar.keyboardEnable(keyBordEnable())
        bar.init()
    }

    //    是否需要左上角的默认关闭按钮，默认为需要
    private fun isNormalLeft(): Boolean {
        return true
    }

    //    重置根布局父布局的顶部外边距
    fun resetRootContairTopMargin(dp: Float = 88f){
        // The non-null cast requires rootContair to have MarginLayoutParams; a null or other
        // params type throws. The default is 88 dp.
        var params = getRootContair()?.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = ScreenUtil.dip2px(dp)
        getRootContair()?.layoutParams = params
    }

    //    暂停时隐藏键盘
    override fun onPause() {
        super.onPause()
        hideKeyBoard()
    }

    //    设置底部导航栏颜色，默认为白色
    open fun getNavigationBarColor(): Int {
        // Returns a color resource id, not a color value.
        return R.color.white
    }

    //    软键盘弹起是否会改变root高度
    open fun isResizeOnKeyboardChange(): Boolean {
        return false
    }

    //    状态栏字体颜色，默认为true
    open fun statusBarDarkFont(): Boolean {
        return true
    }

    //    是否启用沉浸式状态栏的键盘适配，默认为false
    open fun keyBordEnable(): Boolean {
        return false
    }

    /**
     * 初始化浮动提醒图标
     */
    fun initFloatReminderIcons() {
        // Without the shell, root is null and nothing is set up. The controller is started and the
        // listener added only when the icon view is found.
        root?.let { rootView ->
            // 查找浮动提醒图标
            ivFloatFocusReminder = rootView.findViewById(R.id.ivFloatFocusReminderBase)
            tvFloatBadge = rootView.findViewById(R.id.tvFloatBadgeBase)

            ivFloatFocusReminder?.let { icon ->
                // 设置可拖拽功能
                setupDraggable(icon)

                // 点击事件
                icon.setOnClickListener {
                    val jumpTabIndex = FocusReminderController.getJumpTabIndex()
                    FocusReminderController.notifyClicked()
                    onFloatFocusReminderClick(jumpTabIndex)
                }

                // 启动控制器并添加监听器
                FocusReminderController.start()
                // This registration is undone by removeFloatReminderListeners in onDestroy.
                FocusReminderController.addStateChangeListener(focusReminderListener)
            }
        }
    }

    /**
     * 是否显示浮动提醒图标
     * 子类可以重写此方法来控制是否显示
     */
    open fun shouldShowFloatReminderIcons(): Boolean {
        return true
    }

    /**
     * 处理浮动提醒图标点击事件
     * @param tabIndex 跳转的Tab索引
     */
    open fun onFloatFocusReminderClick(tabIndex: Int) {
        // 默认实现：跳转到消息盒子页面
        try {
            // The target is named only by a class string. If starting it throws, for example
            // because the activity cannot be found, the click does nothing.
            val intent = Intent()
            intent.setClassName(this, "com.welvozo.lanma.imextension.activity.MessageBoxActivity")
            intent.putExtra("tab_index", tabIndex)
            startActivity(intent)
        } catch (e: Exception) {
            // 跳转失败时忽略
        }
    }

    /**
     * 焦点提醒状态变化监听器
     */
    private val focusReminderListener = object : FocusReminderController.OnStateChangeListener {
        // State changes may arrive on any thread, so view updates are posted with runOnUiThread.
        override fun onFocusReminderStateChanged(state: FocusReminderController.State) {
            // 确保在主线程执行UI操作
            runOnUiThread {
                // 控制图标显隐
                ivFloatFocusReminder?.let { icon ->
                    icon.visibility = if (state.shouldShow) View.VISIBLE else View.GONE
                }

                updateBadge(state.totalUnreadCount, state.shouldShow)
            }
        }
    }

    /**
     * 设置可拖拽功能
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupDraggable(view: View) {
        // dX and dY hold the last raw pointer position. Until the threshold is crossed they stay
        // at the down point, so the offset accumulates. For example, a down at x = 100 followed by
        // a move to 105 does not drag (5 < 10). A move to 115 starts the drag: the view shifts by
        // 15 and the anchor becomes 115.
        var dX = 0f
        var dY = 0f
        var isDragging = false
        
        view.setOnTouchListener { v, event ->
            when (event.action) {
                // Returning true on ACTION_DOWN is what makes the later MOVE and UP events reach
                // this listener.
                MotionEvent.ACTION_DOWN -> {
                    dX = event.rawX
                    dY = event.rawY
                    isDragging = false
                    true
                }
                MotionEvent.ACTION_MOVE -> {
                    val deltaX = event.rawX - dX
                    val deltaY = event.rawY - dY
                    
                    // 如果移动距离超过阈值，开始拖拽
                    if (Math.abs(deltaX) > 10f || Math.abs(deltaY) > 10f) {
                        isDragging = true
                    }
                    
                    if (isDragging) {
                        // 应用新位置
                        v.x = v.x + deltaX
                        v.y = v.y + deltaY
                        
                        dX = event.rawX
                        dY = event.rawY
                    }
                    true
                }
                MotionEvent.ACTION_UP -> {
                    // 如果不是拖拽，则触发点击事件
                    if (!isDragging) {
                        // A tap with no drag triggers the click listener that was set in
                        // initFloatReminderIcons.
                        v.performClick()
                    }
                    true
                }
                else -> false
            }
        }
    }

    /**
     * 更新Badge显示
     */
    private fun updateBadge(count: Int, shouldShow: Boolean) {
        tvFloatBadge?.let { badge ->
            if (shouldShow && count > 0) {
                // For example, 150 shows "99+". A count of zero or less, or shouldShow being
                // false, hides the badge.
                badge.text = if (count > 99) "99+" else count.toString()
                badge.visibility = View.VISIBLE
            } else {
                badge.visibility = View.GONE
            }
        }
    }

    /**
     * 移除焦点提醒监听器
     * 在Activity销毁时调用
     */
    fun removeFloatReminderListeners() {
        // Public so that a subclass can unregister before onDestroy.
        FocusReminderController.removeStateChangeListener(focusReminderListener)
    }
}
