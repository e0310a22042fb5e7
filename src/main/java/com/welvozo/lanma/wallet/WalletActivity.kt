/*
 * Shows the user's points wallet, links to its detail, withdrawal and exchange screens, and binds
 * an Alipay or WeChat account to the user. Both bindings end in a MeViewModel call. Each bind
 * result hides the progress overlay and, on success, reloads the user info. The user-info
 * observers then refresh the point labels, the bound labels and the cached UserManager copy.
 * WeChat authorisation leaves the app and comes back through a TUICore event, which is registered
 * in onCreate and unregistered in onDestroy. The isWechatAuthInProgress flag tells the lifecycle
 * callbacks that the screen is returning from that flow.
 */
package com.welvozo.lanma.wallet

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.alipay.sdk.app.OpenAuthTask
import com.gyf.immersionbar.ImmersionBar
import com.melmezo.lanma.R
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.interfaces.ITUINotification
import com.welvozo.common.component.TagLayout
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.UserManager
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.me.MeViewModel
import java.lang.ref.WeakReference

class WalletActivity : BaseActivity() {
    /**
     * Created on first use, so every observer and bind call in this activity shares one view model
     * instance.
     */
    private val viewModel: MeViewModel by lazy { createViewModel(MeViewModel::class.java) }
    /**
     * Built on the first WeChat tap and reused for later taps.
     */
    private var api: IWXAPI? = null

    /**
     * Set just before the WeChat request is sent, and cleared by whichever comes first: the auth
     * event or onResume.
     */
    private var isWechatAuthInProgress = false

    private val notification: ITUINotification by lazy {
        // Handles the wechatAuthSuccess event. The bind starts only when the map is non-null and
        // non-empty and its bobData entry becomes a non-empty string; anything else is ignored
        // with no message.
        ITUINotification { key, subKey, map ->
            if(map != null && map.isNotEmpty()) {
                val obj = map["bobData"]
                val str = obj?.toString()
                if(str != null &&  str.isNotEmpty()) {
                    isWechatAuthInProgress = false
                    showProgress()
                    viewModel.bindWechat(str)
                }
            }
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_wallet
    }


    override fun initStatusBar() {
        ImmersionBar.with(this, false).apply {
            transparentStatusBar()
            statusBarDarkFont(false)
            navigationBarColor(this@WalletActivity.getNavigationBarColor())
            navigationBarDarkIcon(true)
            keyboardEnable(this@WalletActivity.keyBordEnable())
            init()
        }
    }

    override fun showProgress() {
        super.showProgress()
    }

    /**
     * Hides the overlay by its id instead of calling the base class, and skips it if the view is
     * not found.
     */
    override fun hideProgress() {
        findViewById<View>(R.id.progressContair)?.visibility = View.GONE
    }

    private fun authAlipay() {
        // The callback acts only while this reference still resolves, so a result for a collected
        // activity is dropped.
        val weakActivity = WeakReference(this)
        val paramIntent = HashMap<String, String>()
        paramIntent["url"] =
            "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope=auth_user&state=init"

        val sdkToken = "imstore://wallet/wallet"
        val task = OpenAuthTask(this)
        task.execute(sdkToken, OpenAuthTask.BizType.AccountAuth, paramIntent, { code, result, bundle ->
            if (weakActivity.get() != null) {
                // Only result code 9000 with a non-empty auth_code in the bundle leads to
                // bindAlipay; every other outcome does nothing.
                if (code == 9000) {
                    val auth_code = bundle?.getString("auth_code")
                    if (auth_code != null && auth_code.isNotEmpty()) {
                        showProgress()
                        viewModel.bindAlipay(auth_code)
                    }
                }
            }
        }, true)
    }

    private fun authWechat() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        }
        // Both a null api and a missing WeChat app show the install toast, because the check
        // compares against true.
        if (api?.isWXAppInstalled != true) {
            ToastUtil.toastShortMessage("请安装微信后重试")
        } else {
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "imstore"
            // Set before sendReq so that onStart and onResume treat the next return to this screen
            // as the end of the WeChat flow.
            isWechatAuthInProgress = true
            api?.sendReq(req)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getTopBar().setTitle("我的收益")
        setupWalletPageStyle()
        // Registered before any bind can start, so the WeChat result has a listener; onDestroy
        // removes the same listener.
        TUICore.registerEvent("wechatAuth", "wechatAuthSuccess", notification)
        // The first of two observers on userInfoLV fills the point fields, using empty text when a
        // value is null. It also caches the info that the WeChat tap reads later.
        viewModel.userInfoLV.observe(this) {
            it?.let {
                findViewById<TextView>(ViewIds.tvIntegral).setText(it.points ?:"")
                findViewById<TextView>(ViewIds.tvFreezeIntegral).setText("冻结积分："+(it.freezePoints ?:""))
                UserManager.saveUserInfo(it)
            }
        }
        // Both bind results hide the overlay whether or not they succeeded; only success reloads
        // the user info, which updates the bound labels.
        viewModel.bindAliPayLV.observe(this) {
            hideProgress()
            if(it) {
                viewModel.getUserInfo()
                ToastUtil.toastShortMessage("绑定成功")
            }
        }
        viewModel.bindWechatLV.observe(this) {
            hideProgress()
            if(it) {
                viewModel.getUserInfo()
                ToastUtil.toastShortMessage("绑定成功")
            }
        }
        // The second observer on the same LiveData sets each bind row to the bound label when its
        // id is non-empty, and to blank otherwise.
        viewModel.userInfoLV.observe(this) {
            it?.let {
                findViewById<TagLayout>(ViewIds.tagBindAliPay).setRightText((if(it.alipayId.isNullOrEmpty()) "" else "已绑定"))
                findViewById<TagLayout>(ViewIds.tagBindWX).setRightText((if(it.wechatId.isNullOrEmpty()) "" else "已绑定"))
            }
        }


        viewModel.getUserInfo()
        findViewById<TagLayout>(ViewIds.tagWalletDetails)?.setOnClickListener {
            startActivity(Intent(this,WalletDetailsActivity::class.java))
        }
        findViewById<TagLayout>(ViewIds.tagWithdrawHistory)?.setOnClickListener {
            startActivity(Intent(this,WithdrawHistoryActivity::class.java))
        }
        findViewById<TagLayout>(ViewIds.tagExchangeGold)?.setOnClickListener {
            startActivity(Intent(this,ExchangeCoinActivity::class.java))
        }
        findViewById<TextView>(ViewIds.tvWithdraw)?.setOnClickListener {
            startActivity(Intent(this,ApplyWithdrawActivity::class.java))
        }
        findViewById<TagLayout>(ViewIds.tagBindAliPay)?.setOnClickListener {
            authAlipay()
        }
        findViewById<TagLayout>(ViewIds.tagBindWX)?.setOnClickListener {
            // Reads the cached info written by the userInfoLV observer; if a WeChat id is already
            // stored, the tap does nothing.
            val wechatId = UserManager.getLocalUserInfo()?.wechatId
            if (wechatId.isNullOrEmpty()) {
                authWechat()
            }
        }
    }



    /**
     * 设置钱包页面样式
     */
    private fun setupWalletPageStyle() {
        // 1. 清除顶部间距
        resetRootContairTopMargin(0f)


        // 2. 设置 TopBar 透明背景
        getTopBar().apply {
            setBackgroundColor(Color.TRANSPARENT)
            clearTopBg()

            // 3. 设置返回按钮为白色
            setLeftIcon(R.drawable.ic_back_white)
            findViewById<TextView>(R.id.tvLeftBack)?.setTextColor(Color.WHITE)

            // 4. 设置标题文字为白色
            findViewById<TextView>(R.id.tvTopBarTitle)?.setTextColor(Color.WHITE)

            // 5. 确保 TopBar 在最上层
            bringToFront()
        }


        // 6. 确保 Loading 在最上层
        getRoot()?.apply {
            // Raised after the top bar so the loading overlay stays above it.
            findViewById<View>(R.id.progressContair)?.bringToFront()
        }

        // 7. 设置所有 TagLayout 的点击图标
        findViewById<TagLayout>(ViewIds.tagWalletDetails)?.setClickDrawableResouce(R.drawable.ic_wallet_next)
        findViewById<TagLayout>(ViewIds.tagWithdrawHistory)?.setClickDrawableResouce(R.drawable.ic_wallet_next)
        findViewById<TagLayout>(ViewIds.tagExchangeGold)?.setClickDrawableResouce(R.drawable.ic_wallet_next)
        findViewById<TagLayout>(ViewIds.tagBindWX)?.setClickDrawableResouce(R.drawable.ic_wallet_next)
        findViewById<TagLayout>(ViewIds.tagBindAliPay)?.setClickDrawableResouce(R.drawable.ic_wallet_next)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the listener registered in onCreate.
        TUICore.unRegisterEvent(notification)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onResume() {
        super.onResume()

        // Returning to the screen always clears the overlay and the not-touchable window flag,
        // then reloads the user info. The status bar is reapplied only after the WeChat flow.
        hideProgress()
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        // 只有在处于微信授权状态下才恢复状态栏
        if (isWechatAuthInProgress) {
            isWechatAuthInProgress = false
            initStatusBar()
        }
        viewModel.getUserInfo()
    }

    override fun onStart() {
        super.onStart()
        // onStart runs before onResume, so the overlay is hidden here first and the flag is left
        // for onResume to clear.
        if (isWechatAuthInProgress) {
            // 取消 Loading 显示
            hideProgress()
        }
    }

    companion object {
        private const val TAG = "WalletActivity_DEBUG"
    }
}
