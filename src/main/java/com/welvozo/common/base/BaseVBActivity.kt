/*
 * Base activity for screens built on a view binding. onCreate relaunches the app and finishes when
 * the restart helper reports status -1. Otherwise it registers the activity, sets the binding root
 * as content, and runs status bar setup, title bar setup, initView and initData in that order.
 * While resumed, it listens for connectivity broadcasts and shows floating reminder icons,
 * unregistering the receiver on pause. It also owns a lazily created loading dialog and a
 * main-looper handler; onDestroy cleans both up, drops the binding and then calls clear().
 */
package com.welvozo.common.base

import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.AppUtils
import com.gyf.immersionbar.ImmersionBar
import com.welvozo.common.R
import com.welvozo.common.component.TopBarLayout
import com.welvozo.common.util.ActivityUtils
import com.welvozo.common.util.FloatReminderHelper
import com.welvozo.common.util.RestartUtils
import com.welvozo.common.widget.LoadingDialog
import com.youpai.yingteda_android.base.NetworkChangeReceiver

/**
 * activity基类 view绑定
 */
abstract class BaseVBActivity<V : ViewBinding> : AppCompatActivity() {
    var mViewBinding: V? = null
    /**
     * The JvmName gives this getter its own JVM name, so it does not clash with the
     * getMViewBinding accessor generated for the property.
     */
    @JvmName("viewBindingOf") fun getMViewBinding() = mViewBinding
    private var mLoadingDialog: LoadingDialog? = null
    val mHandler = Handler(Looper.getMainLooper())
    var titleBar: TopBarLayout? = null

    private lateinit var networkChangeReceiver:NetworkChangeReceiver
    private var floatReminderViews: FloatReminderHelper.FloatReminderView? = null
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if(RestartUtils.getInstance().appStatus == -1){
            AppUtils.relaunchApp()
            finish()
            return
        }
        // The activity is added to ActivityUtils here and removed as the last step of onDestroy.
        ActivityUtils.addActivity(this)
        mViewBinding = getViewBinding()
        // The content view must be set before initTitleBar, which looks up the top bar inside it.
        setContentView(mViewBinding?.root)

        // 初始化透明状态栏
        initStatusBar()

        initTitleBar()
        initView()
        initData()
    }

    /**
     * Uses the system display density rather than this activity's resources; for example, 16 dp at
     * density 2.75 gives 44 after truncation.
     */
    fun dpToPx(dp:Int):Int{
        val density = Resources.getSystem().displayMetrics.density
        return (dp * density).toInt()
    }

    fun getStatusBarHeight():Int{
        val resources = Resources.getSystem()
        // Looks up the platform dimension by name and returns 0 when no such resource id is found.
        val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            return resources.getDimensionPixelSize(resourceId)
        }
        return 0
    }
    fun <Y : ViewModel> createViewModel(clazz: Class<Y>): Y {
        // The view model is scoped to this activity, so repeated calls with the same class return
        // the same instance.
        return ViewModelProvider(this).get(clazz)
    }

    fun showProgress() {
        // Skipped while the activity is finishing; the dialog is created on first use and reused
        // afterwards.
        if (isFinishing) return
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog(this)
        }
        if (!isShowLoadDialog()) {
            mLoadingDialog?.show()
        }
    }

    abstract fun getViewBinding(): V?

    open fun initView() {}

    open fun initData() {}

    open fun clear() {}

    fun isShowLoadDialog(): Boolean {
        return mLoadingDialog?.isShowing ?: false
    }

    fun hideProgress() {
        mLoadingDialog?.dismiss()
    }

    public override fun onDestroy() {
        // Pending handler posts are dropped first, so none of them runs during or after teardown.
        mHandler.removeCallbacksAndMessages(null)
        hideProgress()
        clearFloatReminder()
        super.onDestroy()
        // The binding is released only after super.onDestroy, and clear() runs after that, so an
        // override of clear() sees a null binding.
        mViewBinding = null
        clear()
        ActivityUtils.removeActivity(this)
    }

    public override fun onResume() {
        super.onResume()
        // A new receiver is created on each resume and unregistered in onPause, so each resume and
        // pause pair registers exactly one receiver.
        networkChangeReceiver  = NetworkChangeReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(networkChangeReceiver, intentFilter)
        
        initFloatReminder()
    }

    open fun shouldShowFloatReminderIcons(): Boolean {
        return true
    }

    public override fun onPause() {
        super.onPause()
        unregisterReceiver(networkChangeReceiver)
    }

    /**
     * Does nothing when a subclass opts out. On later resumes it only refreshes the visibility of
     * the existing icons; otherwise it creates them with a click callback and starts listening.
     */
    private fun initFloatReminder() {
        val shouldShow = shouldShowFloatReminderIcons()

        if (!shouldShow) {
            return
        }
        if (floatReminderViews != null) {
            floatReminderViews?.updateVisibility()
            return
        }

        floatReminderViews = FloatReminderHelper.addFloatReminderIcons(this) { tabIndex ->
            onFloatFocusReminderClick(tabIndex)
        }

        floatReminderViews?.startListening()
    }

    private fun clearFloatReminder() {
        floatReminderViews?.removeFromParent()
        floatReminderViews = null
    }

    open fun onFloatFocusReminderClick(tabIndex: Int) {
        try {
            // The target is named by a class string and receives the tab index as "tab_index"; any
            // exception from starting it is caught and ignored.
            val intent = Intent()
            intent.setClassName(this, "com.welvozo.lanma.imextension.activity.MessageBoxActivity")
            intent.putExtra("tab_index", tabIndex)
            startActivity(intent)
        } catch (e: Exception) {
        }
    }

    // 初始化状态栏
    open fun initStatusBar() {
        // The same flag drives both dark status bar text and dark navigation bar icons.
        var isLight = statusBarDarkFont()
        val immersionBar=ImmersionBar.with(this,false)
        immersionBar.transparentStatusBar()
        immersionBar.statusBarDarkFont(isLight)
            .navigationBarColor(getNavigationBarColor()) // 设置导航栏颜色
            .navigationBarDarkIcon(isLight)
            .keyboardEnable(keyBordEnable())
        immersionBar.init()
    }

    // 获取导航栏背景色
    open fun getNavigationBarColor(): Int {
        // Returns a colour resource id, not a colour value.
        return R.color.white
    }

    //获取状态栏文字颜色
    open fun statusBarDarkFont(): Boolean {
        return true
    }

    open fun keyBordEnable():Boolean{
        return false
    }

    private fun initTitleBar(){
        // Looks up the top bar by the id topBar; every call below is null-safe, so screens without
        // a top bar skip this setup.
        titleBar=findViewById(R.id.topBar)
        //默认左侧返回键
        titleBar?.configLeftNormalBack()
        // The activity title is copied into the bar only when the bar's own title is empty, so a
        // title already set on the bar is kept.
        if(getTitle().isNotEmpty()){
            val title=titleBar?.getTitle()
            titleBar?.run {
                if(title?.length==0){
                    setTitle(this@BaseVBActivity.getTitle().toString())
                }
            }
        }
    }
}
