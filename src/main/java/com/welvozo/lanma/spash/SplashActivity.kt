/*
 * Gates app startup behind a splash screen. On first launch it shows a privacy-agreement dialog
 * and either closes or records acceptance. It then starts services, checks for upgrades, waits for
 * auto-login and fetches the splash-ad config. Navigation needs two flags: splashFlowCompleted,
 * set when the ad finishes, is skipped or fails, and autoLoginCompleted, set by the login
 * callback, by a 5-second watchdog, or at once when auto-login is off. Every completion path calls
 * continueToDestinationIfReady, which opens Home or Login at most once.
 */
package com.welvozo.lanma.spash

import ads.splash.SplashAdController
import ads.splash.SplashAdManager
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import com.melmezo.lanma.R
import com.tencent.cloud.tuikit.engine.call.TUICallDefine
import com.tencent.qcloud.tuikit.tuicallkit.manager.CallManager
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.bean.IMLoginUserInfo
import com.welvozo.common.component.dialog.CustomDialog
import com.welvozo.common.util.AppSPUtils
import com.welvozo.common.util.PermissionUtil
import com.welvozo.common.util.ScreenUtil
import com.welvozo.lanma.DemoApplication
import com.welvozo.lanma.DemoApplication.AutoLoginCallback
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.login.MainLoginActivity
import com.welvozo.lanma.main.HomeActivity
import com.welvozo.lanma.web.WebActivity

class SplashActivity : BaseActivity() {

    /**
     * Set when navigation begins, so later calls from the permission listener, the ad flow or
     * login completion do nothing.
     */
    private var destinationStarted = false
    /**
     * Becomes true on the first of login success, login failure or watchdog timeout, or at once in
     * prepareAutoLogin when auto-login is off.
     */
    private var autoLoginCompleted = false
    private var splashFlowCompleted = false
    /**
     * Posted for 5000 ms by prepareAutoLogin, so a login that never reports back cannot hold the
     * splash screen forever.
     */
    private val autoLoginWatchdog = Runnable { completeAutoLogin("watchdog timeout") }
    private val autoLoginCallback = AutoLoginCallback { success ->
        runOnUiThread {
            completeAutoLogin(if (success) "login success" else "login failed")
        }
    }

    private var privacyDialog: CustomDialog? = null
    private var splashAdController: SplashAdController? = null

    override fun getContentLayoutId() = R.layout.activity_splash

    /**
     * Both outcomes only retry navigation, which still waits on the splash and auto-login flags.
     */
    private val permissionUtil = PermissionUtil(object : PermissionUtil.OnPermissionListener {
        override fun onSuccess(requestCode: Int, extras: Any?) {
            continueToDestinationIfReady()
        }

        override fun onFail(requestCode: Int, failPermissions: List<String>, extras: Any?) {
            continueToDestinationIfReady()
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // 如果不是任务根Activity且是从桌面图标启动的，直接关闭
        if (!isTaskRoot && intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == intent.action) {
            finish()
            // Returning here skips all setup, so this duplicate instance starts no dialog,
            // services or watchdog.
            return
        }
        
        topBar.visibility = View.GONE
        resetRootContairTopMargin(0f)
        // These flags and colours let the layout draw edge to edge behind transparent status and
        // navigation bars.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        val decorView = window.decorView
        decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        // The key defaults to true and is written false only after the user agrees, so declining
        // shows the dialog again on the next launch.
        if (AppSPUtils.getInstance().getBoolean("firstLaunch", true)) {
            showPrivacyAgreementDialog { ok ->
                if (ok == 0) {
                    finish()
                } else {
                    AppSPUtils.getInstance().put("firstLaunch", false, true)
                    next()
                }
            }
        } else {
            next()
        }
    }

    /**
     * The first caller wins. It cancels the watchdog and unregisters the callback, so any later
     * result does nothing. A failed or timed-out login still counts as completed.
     */
    private fun completeAutoLogin(reason: String) {
        if (autoLoginCompleted) return
        autoLoginCompleted = true
        mHandler.removeCallbacks(autoLoginWatchdog)
        DemoApplication.instance().removeAutoLoginCallback(autoLoginCallback)
        continueToDestinationIfReady()
    }

    private fun continueStartupAfterSplashAd() {
        // Reached when the ad finishes, when it is not ready, when it throws, or when the config
        // disables it. The flag makes repeat calls do nothing.
        if (splashFlowCompleted || isFinishing || isDestroyed) return
        splashFlowCompleted = true
        // Releases the ad view before navigating, so it is not left running under the next screen.
        splashAdController?.destroy()
        splashAdController = null
        continueToDestinationIfReady()
    }

    private fun continueToDestinationIfReady() {
        // Example: the ad finishes first while auto-login is pending, so this returns. When login
        // completes, both flags are true and startMain runs once.
        if (!splashFlowCompleted || destinationStarted || isFinishing || isDestroyed) return
        val userInfo = IMLoginUserInfo.getInstance()
        if (userInfo.isAutoLogin && !autoLoginCompleted) {
            return
        }
        destinationStarted = true
        // The destination depends only on the stored auto-login setting, not on the login result,
        // so a failed or timed-out login still goes to Home.
        if (userInfo.isAutoLogin) {
            startMain()
        } else {
            startLogin()
        }
    }

    private fun next() {
        DemoApplication.instance().initServices()
        UpgradeManager.registerLifecycle(DemoApplication.instance())
        UpgradeManager.checkUpgrade()

        // Started before the ad config is fetched, so the login wait and the ad display run at the
        // same time.
        prepareAutoLogin()
        SplashAdManager.fetchAdConfig { config ->
            if (isFinishing || isDestroyed || splashFlowCompleted) return@fetchAdConfig
            if (config.isSplashAdEnabled) {
                showSplashAd()
            } else {
                continueStartupAfterSplashAd()
            }
        }
    }

    private fun prepareAutoLogin() {
        if (!IMLoginUserInfo.getInstance().isAutoLogin) {
            // No login to wait for, so only the ad flow gates navigation.
            autoLoginCompleted = true
            return
        }
        mHandler.postDelayed(autoLoginWatchdog, 5000)
        DemoApplication.instance().addAutoLoginCallback(autoLoginCallback)
    }

    /* ================= 隐私弹窗 ================= */

    private fun showPrivacyAgreementDialog(block: (Int) -> Unit) {
        val dialog = CustomDialog.Builder(this)
            .setContentView(R.layout.dialog_privacy)
            .setCanceledOnTouchOutside(false)
            .setWidth(ScreenUtil.getScreenWidth(this) - ScreenUtil.dip2px(70f))
            .build()
        val text = "欢迎使用" + getString(com.qq.e.R.string.app_name) +
                "！\n在您使用我们的服务前，请务必谨慎阅读、充分理解《隐私政策》和《用户协议》的各条款。" +
                "同时，您应特别注意前述协议中免除或老限制我们责任的条款、对您的权利进行限划的条款、约定争议与司法管辖的条款。" +
                "\n如您已详细阅读并同意以上的条款。请点击\n【同意】开始使用我们的服务。"
        val sp = SpannableStringBuilder(text)

        // The span covers exactly the six characters of the title, including both brackets.
        var index = text.indexOf("《用户协议》")
        sp.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                startActivity(Intent(this@SplashActivity, WebActivity::class.java).apply {
                    // WebActivity receives 13 for this link and 14 for the privacy link. It
                    // decides what each one shows.
                    putExtra("Type", 13)
                })
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Styles the link in blue with no underline.
                ds.color = Color.parseColor("#067DCE")
                ds.isUnderlineText = false
            }
        }, index, index + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        index = text.indexOf("《隐私政策》")
        sp.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                startActivity(Intent(this@SplashActivity, WebActivity::class.java).apply {
                    putExtra("Type", 14)
                })
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#067DCE")
                ds.isUnderlineText = false
            }
        }, index, index + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        dialog.contentView.findViewById<TextView>(ViewIds.tvContent)?.apply {
            setText(sp)
            // Without this movement method, the ClickableSpans would not receive taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
        // The callback runs before dismiss. Cancel finishes the activity, and confirm saves the
        // flag and calls next.
        dialog.contentView?.findViewById<TextView>(ViewIds.tvCancel)?.setOnClickListener { block(0);privacyDialog?.dismiss() }
        dialog.contentView?.findViewById<TextView>(ViewIds.tvConfirm)?.setOnClickListener { block(1);privacyDialog?.dismiss() }
        privacyDialog = dialog
        dialog.show()
    }

    /* ================= 启动广告 ================= */

    private fun showSplashAd() {
        // When the ad is not ready, the ad step is skipped instead of waiting.
        if (!SplashAdManager.isReady()) {
            continueStartupAfterSplashAd()
            return
        }
        val container = findViewById<FrameLayout>(R.id.splash_ad_container)
        try {
            // The controller invokes this lambda when the ad ends. Any Throwable from construction
            // or start also continues startup.
            splashAdController = SplashAdController(this, container) {
                continueStartupAfterSplashAd()
            }
            splashAdController?.start()
        } catch (t: Throwable) {
            continueStartupAfterSplashAd()
        }
    }

    /* ================= 跳转 ================= */

    private fun startLogin() {
        val intent = Intent(this, MainLoginActivity::class.java)
        // Forwards the launch extras to the next screen.
        intent.putExtras(getIntent())
        startActivity(intent)
        finish()
    }

    private fun startMain() {
        val intent = Intent(this, HomeActivity::class.java)
        val originIntent = getIntent()
        intent.putExtras(originIntent)
        if (originIntent != null) {
            // Copies "ext" again as a string extra, on top of the bulk copy above.
            intent.putExtra("ext", originIntent.getStringExtra("ext"))
        }

        // 检查是否有进行中的通话
        var hasActiveCall = false
        try {
            val userState = CallManager.getInstance().userState
            val selfUser = userState.selfUser.get()
            val callStatus = selfUser.callStatus.get()
            // Any status other than None counts as an ongoing call.
            if (callStatus != TUICallDefine.Status.None) {
                hasActiveCall = true
            }
        } catch (e: Exception) {
            // 查询失败时按无通话处理
        }

        if (hasActiveCall) {
            // 有通话时直接销毁启动页
            finish()
        } else {
            // 正常跳转到主页
            startActivity(intent)
            finish()
        }
    }
    override fun onDestroy() {
        // Cancels the watchdog and the login callback, so neither can reach this destroyed
        // activity.
        mHandler.removeCallbacks(autoLoginWatchdog)
        DemoApplication.instance().removeAutoLoginCallback(autoLoginCallback)
        splashAdController?.destroy()
        splashAdController = null
        super.onDestroy()
    }

    override fun onPause() {
        // The ad pauses before super and resumes after super in onResume.
        splashAdController?.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        splashAdController?.onResume()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result to permissionUtil, whose listener retries navigation.
        permissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
