package com.welvozo.lanma

import android.app.Application
import android.os.Build
import blacklist.BlackListService
import com.blankj.utilcode.util.Utils
import com.melmezo.lanma.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.qcloud.tuicore.ServiceInitializer
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.qcloud.tuicore.interfaces.ITUINotification
import com.tencent.qcloud.tuicore.interfaces.TUICallback
import com.tencent.qcloud.tuikit.tuichat.config.classicui.TUIChatConfigClassic
import com.welvozo.common.component.bean.IMLoginUserInfo
import com.welvozo.common.util.AliOssManager
import com.welvozo.common.util.AppSPUtils
import com.welvozo.common.util.ClipboardCardRouter
import com.welvozo.common.util.ProhibitedWordManager
import com.welvozo.common.util.UserManager
import com.welvozo.common.util.getDeviceId as readDeviceId
import com.welvozo.common.util.net.Net
import com.welvozo.lanma.imextension.IMExtensionRegistrar
import com.welvozo.lanma.imextension.LmjAlbumPickerImpl
import com.welvozo.lanma.me.MeViewModel
import com.welvozo.lanma.utils.refresh.CenterLoadingRefreshHeader
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app. onCreate sets up what the first screen needs before the privacy consent (the backend
 * connection, the chat kit's context, the header keys); initServices, called by the splash once the
 * user has agreed, starts the rest and logs the saved IM user in again.
 */
class DemoApplication : Application() {

    /** Told once whether the auto-login at start succeeded. */
    fun interface AutoLoginCallback {
        fun onResult(success: Boolean)
    }

    private val autoLoginCallbacks = CopyOnWriteArrayList<AutoLoginCallback>()
    private var autoLoginResult: Boolean? = null
    private var servicesStarted = false

    override fun onCreate() {
        super.onCreate()
        current = this
        Utils.init(this) // what utilcode's own manifest provider does in a merged build
        Net.initConfig(getString(R.string.api_base_url))
        ServiceInitializer.init(this)
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> CenterLoadingRefreshHeader(context, null) }
        AppSPUtils.getInstance().put("buildBrand", Build.BRAND)
        AppSPUtils.getInstance().put("buildModel", Build.MODEL)
    }

    fun initServices() {
        if (servicesStarted) return
        servicesStarted = true
        AppSPUtils.getInstance().put("deviceId", readDeviceId()) // the app's id: Context.getDeviceId() (API 34) is a virtual device's number
        AliOssManager.getInstance().initOSSContext(this)
        ProhibitedWordManager.init(this)
        IMExtensionRegistrar.registerCustomMessage()
        IMExtensionRegistrar.registerInputMoreExtensions()
        TUIChatConfigClassic.setAlbumPicker(LmjAlbumPickerImpl())
        TUICore.registerService("UserService", BlackListService())
        TUICore.registerEvent(TUILogin.EVENT_LOGIN_STATE_CHANGED, "eventSubKeyUserKickedOffline",
            ITUINotification { _, _, _ -> UserManager.kickedOffline() })
        if (IMLoginUserInfo.getInstance().isAutoLogin) {
            // The config comes first; its handlers then log in to IM (imLogin, or initIm when it fails).
            MeViewModel().initConfigAndImLogin()
        }
    }

    fun addAutoLoginCallback(callback: AutoLoginCallback) {
        autoLoginResult?.let { callback.onResult(it); return }
        autoLoginCallbacks.add(callback)
    }

    fun removeAutoLoginCallback(callback: AutoLoginCallback) {
        autoLoginCallbacks.remove(callback)
    }

    private fun reportAutoLogin(success: Boolean) {
        autoLoginResult = success
        autoLoginCallbacks.forEach { it.onResult(success) }
    }

    /** Logs the saved IM user in again, with the id and sig of the last login. */
    fun imLogin() {
        val info = IMLoginUserInfo.getInstance()
        TUILogin.login(this, sdkAppId, info.userId, info.userSig, null, object : TUICallback() {
            override fun onSuccess() = onImLoginSuccess()
            override fun onError(errorCode: Int, errorMessage: String) = reportAutoLogin(false)
        })
    }

    /** The path taken when the config cannot be had: start the IM kit and log in all the same. */
    fun initIm() {
        ServiceInitializer.init(this)
        imLogin()
    }

    fun onImLoginSuccess() {
        ClipboardCardRouter.consumePending(this, "DemoApplication.onImLoginSuccess")
        reportAutoLogin(true)
    }

    /** The login screen has logged in to IM and opened home: the config is fetched, as at an auto-login. */
    fun onEnterHome() = MeViewModel().initConfigAndImLogin()

    fun onLoggedIn() = onEnterHome()

    companion object {
        /** The IM app's id handed to TUILogin (the IM stand-in takes any). */
        const val sdkAppId = 1
        const val IM_APP_ID = sdkAppId

        private lateinit var current: DemoApplication

        fun instance() = current
        fun getInstance() = current
        fun getApp() = current
    }
}
