/*
 * Drives a store settings screen whose tiles open QR and greeting screens, copy or share the
 * store's H5 link and mini-program short link, and toggle two session switches. Link tiles start
 * MeViewModel fetches, and LiveData observers finish the work, using pending flags to decide
 * between a WeChat share, a QQ share or a copy sheet. Fetched links are cached, so later taps
 * share at once. Session switches stay disabled until state loads, and each toggle's result either
 * reloads or reverts them.
 */
package com.welvozo.lanma.store

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.melmezo.lanma.R
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.Tencent
import com.welvozo.common.component.TagLayout
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.UserManager
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.SessionBean
import com.welvozo.lanma.me.MeViewModel
import com.welvozo.lanma.me.activity.FeedBackActivity
import com.welvozo.lanma.utils.QrShareHelper
import java.io.ByteArrayOutputStream

class StoreSettingActivity : BaseActivity() {

    companion object {
        private const val QQ_APP_ID = "YOUR_QQ_APP_ID"
        private const val WX_MINI_PROGRAM_APPID = "YOUR_WX_MINI_PROGRAM_APPID"
        private const val QQ_MINI_PROGRAM_APPID = "YOUR_QQ_MINI_PROGRAM_APPID"

        // 微信分享调试日志标签
        private const val WX_SHARE_DEBUG_TAG = "WX_STORE_SHARE"
    }

    /**
     * Created on first access, so the observers registered in onCreate and setupSessionSwitches
     * all share one instance.
     */
    private val viewModel: MeViewModel by lazy {
        createViewModel(MeViewModel::class.java)
    }

    /**
     * Null until onCreate creates it, and QQ calls go through ?. so they do nothing while it is
     * null.
     */
    private var mTencent: Tencent? = null
    /**
     * Last session state from the server, used to restore both switches when an update fails.
     */
    private var sessionBean: SessionBean? = null
    /**
     * Hold the value of a toggle sent to the server but not yet confirmed, and are cleared
     * whenever the switches are rebound.
     */
    private var tempH5Session: Int? = null
    private var tempWxSession: Int? = null
    /**
     * Caches of fetched links, and once set, share taps use them directly instead of fetching
     * again.
     */
    private var wxShareLink: String? = null
    private var h5ShopUrl: String? = null
    /**
     * Record which share is waiting for a link fetch, so the matching observer finishes that share
     * instead of showing the copy sheet.
     */
    private var pendingQQShare = false
    private var pendingH5QQShare = false
    private var pendingWechatShare = false

    override fun getContentLayoutId(): Int {
        return R.layout.activity_store_setting
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getTopBar()
            .setTitle("店铺设置")
            .configRightText("自动回复设置")
            .setRightOnclickListener {
                startActivity(Intent(this, FriendGreetingSettingActivity::class.java))
            }
            .apply {
                tvRight.setTextColor(ContextCompat.getColor(this@StoreSettingActivity, R.color.color_ffffff))
                tvRight.setBackgroundResource(R.drawable.color_00c8ff_r12)
            }
        findViewById<TagLayout>(ViewIds.tagQrcode).setOnClickListener {
            startActivity(Intent(this, StoreCodeActivity::class.java))
        }
        // The order decides the action: a pending WeChat share wins over a pending H5 QQ share,
        // and with neither pending the link goes to a copy sheet, as after a tagLink tap. An empty
        // result only hides the progress.
        viewModel.shopUriLV.observe(this) { shopUri ->
            hideProgress()
            if (!shopUri.isNullOrEmpty()) {
                h5ShopUrl = shopUri
                if (pendingWechatShare) {
                    pendingWechatShare = false
                    shareToWechat(shopUri)
                } else if (pendingH5QQShare) {
                    pendingH5QQShare = false
                    doShareToQQ(shopUri)
                } else {
                    QrShareHelper.showCopyLinkSheet(this, shopUri, "店铺链接为空")
                }
            }
        }
        findViewById<TagLayout>(ViewIds.tagLink).setOnClickListener {
            showProgress()
            viewModel.getShopUri()
        }

        // H5店铺分享到QQ
        findViewById<TagLayout>(ViewIds.tagH5ShareQQ).setOnClickListener {
            if (!h5ShopUrl.isNullOrEmpty()) {
                // The !! is needed because a mutable property is not smart-cast after the null
                // check.
                doShareToQQ(h5ShopUrl!!)
            } else {
                pendingH5QQShare = true
                showProgress()
                viewModel.getShopUri()
            }
        }
        findViewById<TagLayout>(ViewIds.tagMiniProgramQrcode).setOnClickListener {
            startActivity(Intent(this, MiniProgramCodeActivity::class.java))
        }

        // 获取小程序短链成功后：如果是分享触发的自动分享，否则展示复制面板
        viewModel.wxShortLinkLV.observe(this) { shortLink ->
            hideProgress()
            if (!shortLink.isNullOrEmpty()) {
                wxShareLink = shortLink
                // pendingWechatShare is checked here too, although the WeChat tile fetches the
                // shop URI, and the mini-program link tile clears it before its own fetch.
                if (pendingWechatShare) {
                    pendingWechatShare = false
                    shareToWechat(shortLink)
                } else if (pendingQQShare) {
                    pendingQQShare = false
                    doShareToQQ(shortLink)
                } else {
                    QrShareHelper.showCopyLinkSheet(this, shortLink, "小程序短链为空")
                }
            }
        }

        // 小程序分享链接：直接拉取，回调中展示
        findViewById<TagLayout>(ViewIds.tagMiniProgramLink).setOnClickListener {
            // Cleared so that, if an earlier WeChat share is still waiting, this fetch's result
            // goes to the copy sheet rather than into a share.
            pendingWechatShare = false
            showProgress()
            viewModel.getWxShortLink()
        }

        // 微信分享店铺到好友（链接为空时先拉取店铺链接）
        findViewById<TagLayout>(ViewIds.tagShareWechat).setOnClickListener {
            // On the first tap h5ShopUrl is null, so the flag is set and the share runs later from
            // the shopUriLV observer, while a later tap shares the cached URL directly.
            if (h5ShopUrl.isNullOrEmpty()) {
                pendingWechatShare = true
                showProgress()
                viewModel.getShopUri()
            } else {
                shareToWechat(h5ShopUrl!!)
            }
        }

        // 分享店铺到QQ
        findViewById<TagLayout>(ViewIds.tagShareQQ).setOnClickListener {
            shareToQQ()
        }

        // 个性化定制抖店
        findViewById<Button>(ViewIds.btnDouyinCustom).setOnClickListener {
            startActivity(Intent(this, FeedBackActivity::class.java))
        }

        // 会话开关配置
        setupSessionSwitches()
        Tencent.setIsPermissionGranted(true)
        mTencent = Tencent.createInstance(QQ_APP_ID, applicationContext)
        // Posting to the decor view defers the animations until onCreate has returned and the
        // layout is attached.
        window.decorView.post { startEntranceAnimations() }
    }

    /**
     * 分享到QQ好友
     * 使用小程序短链作为分享链接
     */
    private fun shareToQQ() {
        // The user ID is checked first and QQ second, and either failure shows a toast and shares
        // nothing. A null mTencent fails the != true test, so it is reported as QQ not installed.
        val userId = UserManager.getUserId()
        if (userId.isEmpty()) {
            ToastUtil.toastShortMessage("店铺ID为空")
            return
        }
        if (mTencent?.isQQInstalled(this) != true) {
            ToastUtil.toastShortMessage("请先安装QQ")
            return
        }
        // Copied to a local val so the null check smart-casts. With no cached short link, the
        // share resumes in the wxShortLinkLV observer.
        val shareUrl = wxShareLink
        if (!shareUrl.isNullOrEmpty()) {
            doShareToQQ(shareUrl)
        } else {
            pendingQQShare = true
            showProgress()
            viewModel.getWxShortLink()
        }
    }

    /**
     * 实际执行QQ分享
     * 使用QQ图文分享（shareToQQ），展示带图片的卡片样式
     */
    private fun doShareToQQ(targetUrl: String) {
        Log.d(WX_SHARE_DEBUG_TAG, "doShareToQQ targetUrl=$targetUrl")

        val params = Bundle()
        params.putInt("req_type", 1)
        params.putString("title", "点我！有惊喜在等你")
        params.putString("summary", "点击查看店铺详情")
        params.putString("targetUrl", targetUrl)
        params.putString("imageUrl", "https://www.shop.example/logo.png")
        params.putString("appName", "示例应用")
        // The SDK reports the outcome to the ShareListener passed here, after onActivityResult
        // forwards the result.
        mTencent?.shareToQQ(this, params, ShareListener())
    }

    /**
     * 分享到微信好友
     * 以小程序卡片形式分享，path 为 pagesHome/home/home?id={userId}
     */
    private fun shareToWechat(shortLink: String) {
        // The install check runs before registerApp and the user ID check, so a missing WeChat app
        // is reported first.
        val wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
        if (!wxApi.isWXAppInstalled) {
            ToastUtil.toastShortMessage("请先安装微信")
            return
        }
        wxApi.registerApp("YOUR_WECHAT_APP_ID")

        val userId = UserManager.getUserId()
        if (userId.isEmpty()) {
            ToastUtil.toastShortMessage("店铺ID为空")
            return
        }

        val appId = "YOUR_WECHAT_APP_ID"
        val webpageUrl = shortLink  // 低版本微信打开的网页地址
        val userName = "YOUR_MINI_PROGRAM_USERNAME"  // 原始ID
        // With user ID 42, for example, the path is pagesHome/home/home?id=42.
        val miniProgramPath = "pagesHome/home/home?id=$userId"
        val miniprogramType = 0  // 0: 正式版, 1: 测试版, 2: 开发版

        val miniProgramObj = WXMiniProgramObject().apply {
            this.webpageUrl = webpageUrl
            this.userName = userName
            this.path = miniProgramPath
            this.miniprogramType = miniprogramType
        }

        val msg = WXMediaMessage(miniProgramObj).apply {
            title = "点我！有惊喜在等你"
            description = "点击查看店铺详情"
        }

        // 缩略图：使用本地 logo
        try {
            val logoBitmap = BitmapFactory.decodeResource(
                resources,
                com.melmezo.lanma.R.mipmap.icon_logo
            )
            // 缩放为 120x120 并压缩为 JPEG
            val scaled = Bitmap.createScaledBitmap(logoBitmap, 120, 120, true)
            logoBitmap.recycle()
            val output = ByteArrayOutputStream()
            // A quality-60 JPEG keeps the byte array small, and its size is logged next.
            scaled.compress(Bitmap.CompressFormat.JPEG, 60, output)
            msg.thumbData = output.toByteArray()
            scaled.recycle()
            Log.d(WX_SHARE_DEBUG_TAG, "thumbSize=${msg.thumbData?.size ?: 0}")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val req = SendMessageToWX.Req().apply {
            // The timestamp makes each request's transaction tag distinct.
            transaction = "store_share_${System.currentTimeMillis()}"
            message = msg
            scene = SendMessageToWX.Req.WXSceneSession  // 分享到会话（好友）
        }

        Log.d(
            WX_SHARE_DEBUG_TAG,
            "appId=$appId, webpageUrl=$webpageUrl, userName=$userName, " +
                "path=$miniProgramPath, miniprogramType=$miniprogramType, " +
                "title=${msg.title}, description=${msg.description}"
        )

        // sendReq returns whether the request was handed to WeChat, and the result is only logged
        // here.
        val sendReqResult = wxApi.sendReq(req)
        Log.d(WX_SHARE_DEBUG_TAG, "sendReqResult=$sendReqResult")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes activity results to the QQ SDK so it can deliver the share outcome, with no extra
        // listener given here.
        Tencent.onActivityResultData(requestCode, resultCode, data, null)
    }

    private fun setupSessionSwitches() {
        // Both switches stay disabled until the first session load rebinds and enables them, so no
        // toggle is sent before the state is known.
        findViewById<TagLayout>(ViewIds.tagH5Session).setSwitchEnabled(false)
        findViewById<TagLayout>(ViewIds.tagWxSession).setSwitchEnabled(false)

        // Each load replaces the stored session and drops temporary values. A value of 1 shows on,
        // and anything else, including a null session, shows off.
        viewModel.sessionLV.observe(this) { session ->
            sessionBean = session
            tempH5Session = null
            tempWxSession = null
            rebindSessionSwitches(
                h5Checked = session?.h5Session == 1,
                wxChecked = session?.wxSession == 1
            )
        }
        // On success the session is reloaded, and that reload rebinds and re-enables the switches.
        // On failure both switches are rebound from the last loaded sessionBean, reverting the
        // toggle.
        viewModel.updateSessionLV.observe(this) { success ->
            if (success) {
                ToastUtil.toastShortMessage("设置成功")
                viewModel.getSession()
            } else {
                ToastUtil.toastShortMessage("设置失败")
                tempH5Session = null
                tempWxSession = null
                rebindSessionSwitches(
                    h5Checked = sessionBean?.h5Session == 1,
                    wxChecked = sessionBean?.wxSession == 1
                )
            }
        }
        viewModel.getSession()
    }

    private fun rebindSessionSwitches(h5Checked: Boolean, wxChecked: Boolean) {
        val tagH5 = findViewById<TagLayout>(ViewIds.tagH5Session)
        bindSessionSwitchState(tagH5, h5Checked) { checked ->
            tempH5Session = if (checked) 1 else 0
            // The toggled switch stays disabled until the update result arrives, and only this
            // switch's field is passed to updateSession.
            findViewById<TagLayout>(ViewIds.tagH5Session).setSwitchEnabled(false)
            viewModel.updateSession(h5Session = if (checked) 1 else 0)
        }

        val tagWx = findViewById<TagLayout>(ViewIds.tagWxSession)
        bindSessionSwitchState(tagWx, wxChecked) { checked ->
            tempWxSession = if (checked) 1 else 0
            findViewById<TagLayout>(ViewIds.tagWxSession).setSwitchEnabled(false)
            viewModel.updateSession(wxSession = if (checked) 1 else 0)
        }
    }

    private fun bindSessionSwitchState(tag: TagLayout, checked: Boolean, onUserToggle: (Boolean) -> Unit) {
        // Detaching the listener before setCheck keeps the programmatic state change from being
        // taken as a user toggle and sending an update.
        tag.setOnCheckedChangeListener(null)
        tag.setCheck(checked)
        tag.setSwitchEnabled(true)
        tag.setOnCheckedChangeListener { _, isChecked ->
            onUserToggle(isChecked)
        }
    }

    private fun startEntranceAnimations() {
        // The delays stagger the sections: each card starts 90 ms after its title, and the
        // sections start at 0, 120 and 240 ms.
        animateTitle(findViewById<TextView>(ViewIds.tvH5Title), 0L)
        animateCard(findViewById<LinearLayout>(ViewIds.cardH5), 90L)

        animateTitle(findViewById<TextView>(ViewIds.tvWxTitle), 120L)
        animateCard(findViewById<LinearLayout>(ViewIds.cardWx), 210L)

        animateTitle(findViewById<TextView>(ViewIds.tvDouyinTitle), 240L)
        animateCard(findViewById<LinearLayout>(ViewIds.cardDouyin), 330L)
    }

    private fun animateTitle(view: View, delay: Long) {
        // Starts faded, at 84% size and 26 px up, then overshoots slightly back to full size in
        // place over 420 ms.
        view.alpha = 0f
        view.scaleX = 0.84f
        view.scaleY = 0.84f
        view.translationY = -26f
        view.animate()
            .alpha(1f)
            .scaleX(1f)
            .scaleY(1f)
            .translationY(0f)
            .setStartDelay(delay)
            .setDuration(420)
            .setInterpolator(OvershootInterpolator(0.85f))
            .start()
    }

    private fun animateCard(view: View, delay: Long) {
        // Starts faded and 42 px down, then slides up, decelerating, over 460 ms.
        view.alpha = 0f
        view.translationY = 42f
        view.animate()
            .alpha(1f)
            .translationY(0f)
            .setStartDelay(delay)
            .setDuration(460)
            .setInterpolator(DecelerateInterpolator(1.6f))
            .start()
    }
}
