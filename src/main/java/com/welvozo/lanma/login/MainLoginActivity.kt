/*
 * Hosts the login screen, switching one container between a one-key carrier login fragment and an
 * SMS code login fragment. On create and on each new intent it shows the code tab and consumes any
 * Douyin auth result carried as intent extras. One-key login runs through OneKeyLoginHelper, whose
 * token callbacks reach MobileAuthTokenListener, which calls back into switchTab, quitLoginPage
 * and codeLoginFragment here. curAuthType decides how that listener treats a failure, so
 * mobileAuth sets it before each user request.
 */
package com.welvozo.lanma.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.gyf.immersionbar.ImmersionBar
import com.melmezo.lanma.R
import com.mobile.auth.gatewayauth.AuthUIControlClickListener
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.util.ActivityUtils
import com.welvozo.common.util.ClipboardCardRouter
import com.welvozo.common.util.ToastUtil
import com.welvozo.lanma.utils.OneKeyLoginHelper

class MainLoginActivity : BaseActivity() {

    private val mobileAuthManager by lazy {
        // Built lazily on first use; the UI click listener closes the auth page for the two codes
        // it matches and ignores all others.
        OneKeyLoginHelper(
            activity = this,
            tokenListener = MobileAuthTokenListener(this),
            uiClickListener = AuthUIControlClickListener { code, _, _ ->
                when (code) {
                    "700001" -> quitLoginPage()
                    "700000" -> quitLoginPage()
                }
            }
        )
    }

    override fun keyBordEnable() = true

    override fun getContentLayoutId() = R.layout.activity_main_login

    /**
     * Reuses a fragment the manager already holds, for example after recreation, so a second copy
     * is not added; otherwise creates a new one.
     */
    private val authLoginFragment by lazy { supportFragmentManager.fragments.filterIsInstance<AuthLoginFragmentKt>().firstOrNull() ?: AuthLoginFragmentKt() }
    internal val codeLoginFragment by lazy { supportFragmentManager.fragments.filterIsInstance<CodeLoginFragmentKt>().firstOrNull() ?: CodeLoginFragmentKt() }

    val TAG = "MainLoginActivity"

    override fun initStatusBar() {
        ImmersionBar.with(this, false).apply {
            transparentStatusBar()
            statusBarDarkFont(false)
            navigationBarColor(getNavigationBarColor())
            navigationBarDarkIcon(true)
            keyboardEnable(keyBordEnable())
            init()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ClipboardCardRouter.captureFromClipboard(this, "MainLoginActivity.onCreate")
        ActivityUtils.finishAllOtherActivity(this)
        topBar.visibility = View.INVISIBLE
        resetRootContairTopMargin(0F)
        // The code tab is shown before the environment check below, which runs with curAuthType
        // still 0, so an early failure is handled as an automatic check.
        switchTab(1)
        handleDouyinAuthResult(intent)
        mobileAuthManager.checkEnvAvailable()
    }

    //一键登陆请求loginToken
    fun mobileAuth(){
        // Marks the request as user-started so a failure shows its message instead of only
        // switching tabs; any open auth page is closed before the new request.
        curAuthType = 1
        mobileAuthManager.quitLoginPage()
        mobileAuthManager.requestLoginToken()
    }
    //隐藏一键登录加载框
    fun hideLoginLoading(){
        mobileAuthManager.hideLoading()
    }
    //关闭一键登录授权页
    fun quitLoginPage(){
        mobileAuthManager.quitLoginPage()
    }

    override fun shouldShowFloatReminderIcons(): Boolean = false

    //0 自动检测一键登录， 1 用户主动发起一键登录
    var curAuthType: Int = 0


    //0 一键登录页， 1 手机验证码登录页
    fun switchTab(position: Int){
        // For example switchTab(1) on a fresh activity adds codeLoginFragment to fContair; a later
        // switchTab(0) adds the auth fragment. Positions other than 0 and 1 commit an empty
        // transaction.
        val transaction = supportFragmentManager.beginTransaction()
        when(position){
            0 ->{
                if(authLoginFragment.isAdded){
                    transaction.show(authLoginFragment)
                    if(codeLoginFragment.isAdded) transaction.hide(codeLoginFragment)
                }else{
                    transaction.add(R.id.fContair,authLoginFragment)
                }

            }
            1 ->{
                if(codeLoginFragment.isAdded){
                    transaction.show(codeLoginFragment)
                    if(authLoginFragment.isAdded) transaction.hide(authLoginFragment)
                }else{
                    transaction.add(R.id.fContair,codeLoginFragment)
                }
            }
        }
        // Commits synchronously, so isAdded is already true on the next call, and allows state
        // loss so it can run after state is saved.
        transaction.commitNowAllowingStateLoss()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stores the new intent so getIntent returns these extras rather than the ones from
        // launch.
        setIntent(intent)
        switchTab(1)
        handleDouyinAuthResult(intent)
    }

    override fun onResume() {
        super.onResume()
        ClipboardCardRouter.captureFromClipboard(this, "MainLoginActivity.onResume")
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            ClipboardCardRouter.captureFromClipboard(this, "MainLoginActivity.onWindowFocus")
        }
    }

    private fun handleDouyinAuthResult(intent: Intent?) {
        val authCode = intent?.getStringExtra("douyin_auth_code")
        val authError = intent?.getStringExtra("douyin_auth_error")
        val authTrace = intent?.getStringExtra("douyin_auth_trace") ?: "<none>"
        intent?.removeExtra("douyin_auth_code")
        intent?.removeExtra("douyin_auth_error")
        intent?.removeExtra("douyin_auth_trace")

        if (!authCode.isNullOrEmpty()) {
            codeLoginFragment.loginByDouyinCode(authCode, authTrace)
            return
        }

        if (!authError.isNullOrEmpty()) {
            ToastUtil.toastShortMessage(authError)
        }
    }

}
