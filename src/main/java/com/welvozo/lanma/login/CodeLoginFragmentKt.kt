/*
 * Drives the login screen: SMS-code and password login, WeChat and Douyin authorization, captcha
 * prompts, the banned-account appeal and the phone-binding step after a WeChat login. Click
 * handlers start requests on LoginViewModel, and the observers registered in initObservers react
 * to each LiveData result, so most flows span a click handler and a later observer. Every
 * successful login saves the access token and asks MeViewModel for user info. The userInfoLV
 * observer then either runs the WeChat phone check or signs in to the IM SDK and opens
 * HomeActivity. Flags such as isWxLogin and the three waitingCaptchaFor flags route results that
 * arrive on shared LiveData.
 */
package com.welvozo.lanma.login

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.util.Base64
import android.view.View
import android.view.ViewGroup

import androidx.annotation.RequiresApi

import com.bumptech.glide.Glide
import com.bytedance.sdk.open.aweme.authorize.model.Authorization
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.melmezo.lanma.R
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.qcloud.tuicore.interfaces.ITUINotification
import com.tencent.qcloud.tuicore.interfaces.TUICallback
import com.welvozo.common.base.BaseVBFragment
import com.welvozo.common.component.bean.IMLoginUserInfo
import com.welvozo.common.component.bean.UserBean
import com.welvozo.common.component.dialog.TUIKitDialog
import com.welvozo.common.util.AppSPUtils
import com.welvozo.common.util.AppUtil
import com.welvozo.common.util.ExternalLinkPromptHelper
import com.welvozo.common.util.ProhibitedWordManager
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.getMacAddress
import com.welvozo.common.util.showCountDown
import com.welvozo.common.util.visibilty
import com.welvozo.lanma.DemoApplication
import com.welvozo.lanma.bean.CaptchaData
import com.welvozo.lanma.databinding.DialogCheckMobileBinding
import com.welvozo.lanma.databinding.DialogLoginCaptchaBinding
import com.welvozo.lanma.databinding.FragmentCodeloginBinding
import com.welvozo.lanma.imextension.InAppMessageBannerManager
import com.welvozo.lanma.main.HomeActivity
import com.welvozo.lanma.me.MeViewModel
import com.welvozo.lanma.me.activity.ForgetPwdChooseValidateTypeActivity
import com.welvozo.lanma.utils.ActivityRouter
import com.welvozo.lanma.web.WebActivity

import java.util.UUID

/**
 * Views are reached through the nullable mViewBinding with safe calls, so most view updates do
 * nothing once the binding is null.
 */
class CodeLoginFragmentKt :BaseVBFragment<FragmentCodeloginBinding>(){
    companion object {
        /**
         * Used for the SMS-mode length filter and for the phone checks in handleGetCode and the
         * bind dialog; a phone of 10 or 12 characters is rejected with a toast.
         */
        private const val PHONE_NUMBER_LENGTH = 11
        /**
         * Milliseconds passed to showCountDown after a code is sent, so the resend button counts
         * down 60 seconds.
         */
        private const val COUNT_DOWN_TIME = 60000L
        private const val COLOR_TEXT_PRIMARY = "#333333"
        private const val COLOR_TEXT_SECONDARY = "#7E7E7E"
    }


    /**
     * Mirrors the mode set by switchLoginUI; handleLogin copies it into pendingLoginIsCode, so a
     * later captcha round trip logs in with the mode in effect at click time.
     */
    private var isCodeLogin = true
    private var isSupportAutoAuth = false

    /** IM登录签名 */
    private var imLoginSign: String = ""
    /**
     * Compared with the view model's last SMS, WeChat-bind SMS and login error codes; a match
     * keeps the current captcha open and fetches a new image instead of closing it.
     */
    private val captchaErrorCode = 552

    /**
     * A login, WeChat or Douyin failure with this code opens the appeal dialog instead of the
     * usual failure handling.
     */
    private val bannedAppealCode = 551
    /**
     * Set only after a successful WeChat login and cleared by checkWxNeedBindPhone,
     * executePendingLogin and the Douyin paths, so the next userInfoLV result knows whether to run
     * the phone-binding check or go straight to IM login.
     */
    private var isWxLogin = false
    /**
     * Created on first access through the base class's createViewModel; internal visibility lets
     * other classes in the module reach it.
     */
    internal val loginViewModel:LoginViewModel by lazy {
        createViewModel(LoginViewModel::class.java)
    }

    private val meViewModel:MeViewModel by lazy {
        createViewModel(MeViewModel::class.java)
    }

    /**
     * State of the password-login captcha dialog; the three fields are set together in
     * showLoginCaptchaDialog and cleared together by dismissLoginCaptchaDialog or a successful
     * login.
     */
    private var currentCaptchaDialog: Dialog? = null
    private var currentCaptchaBinding: DialogLoginCaptchaBinding? = null
    private var currentCaptchaData: CaptchaData? = null
    /**
     * Controller handed back by LoginCaptchaHelper after a passed captcha; kept so the smsCodeLV
     * observer can refresh or close that captcha when the SMS result arrives.
     */
    private var currentSmsCaptchaSession: LoginCaptchaController? = null

    /** 待登录的参数 */
    private var pendingLoginAccount: String = ""
    /**
     * The account, secret and mode are copied from the inputs in handleLogin and reused by
     * executePendingLogin, which may run only after the captcha result or the dialog confirmation.
     */
    private var pendingLoginSecret: String = ""
    private var pendingLoginIsCode: Boolean = false
    /**
     * Each flag marks who asked for the shared loginCaptchaLV result; the observer checks appeal,
     * then refresh, then login, and clears only the first flag that is set on each emission.
     */
    private var waitingCaptchaForLogin = false
    private var waitingCaptchaForRefresh = false
    private var waitingCaptchaForAppeal = false
    /**
     * Holds only the current appeal dialog; its dismiss listener clears this field only while it
     * still points at that same dialog.
     */
    private var bannedAppealDialog: CaptchaAppealDialog? = null
    /**
     * Phone-binding dialog shown after a WeChat login without a mobile; its binding is kept so the
     * checkMobileExistsLV and wxBindSmsCodeLV observers can read the inputs and start the
     * countdown.
     */
    private var checkMobileDialog: Dialog? = null
    private var checkMobileBinding: DialogCheckMobileBinding? = null

    /**
     * 微信登录场景下 checkMobileDialog 内"发送验证码"所用的 LoginCaptchaController（与普通短信登录隔离）。
     */
    internal var checkMobileWxCaptchaSession: LoginCaptchaController? = null

    /**
     * 微信登录成功后，checkMobileDialog 里确认绑定所依赖的 UserBean。
     */
    private var pendingWxUserBean: UserBean? = null
    /**
     * Last user info received; the IM login success callback reads needUpdatePasswordTip from it.
     */
    private var curUserBean: UserBean? = null

    override fun getViewBinding(): FragmentCodeloginBinding  = FragmentCodeloginBinding.inflate(layoutInflater)


    /**
     * Listeners and observers are attached before the form is put into SMS-code mode, and the
     * WeChat entry stays hidden until wxLoginSwitchLV reports it enabled.
     */
    override fun initView(savedInstanceState: Bundle?) {
        initLoginTypeSwitch()
        initEditText()

        initObservers()
        initClickListeners()
        setHint()
        setWechatLoginVisible(false)
        switchLoginUI(true)
        updateLoginTypeUI(true)
        loginViewModel.getWxLoginSwitch()
    }



    /**
     * Routes the views registered in initClickListeners; login, auto login and both third-party
     * entries stop with a toast unless the agreement box is selected.
     */
    @SuppressLint("HardwareIds")
    @RequiresApi(34)
    override fun onClick(v: View?) {
        when (v) {
            mViewBinding?.ivCheck ->{
                // The agreement box keeps its state in the view's selected flag, which
                // checkAgreement reads.
                mViewBinding!!.ivCheck.setSelected(!mViewBinding!!.ivCheck.isSelected())
            }
            mViewBinding?.ivPasswordToggle -> {
                togglePasswordVisibility()
            }

            mViewBinding?.tvForgetPwd -> {
                startActivity(Intent(activity, ForgetPwdChooseValidateTypeActivity::class.java))
            }

            mViewBinding?.tvMobileAutoLogin -> {
                if (!checkAgreement()) return
                (activity as? MainLoginActivity)?.mobileAuth()
            }

            mViewBinding?.tvGetCode -> {
                handleGetCode()
            }

            mViewBinding?.tvLogin -> {
                if (!checkAgreement()) return
                // handleLogin runs only when AppUtil.isFastClick() returns true; the Douyin entry
                // below uses the same gate.
                if (AppUtil.isFastClick()){
                    handleLogin()
                }
            }

            mViewBinding?.llDouyinLogin -> {
                val checkAgreement = checkAgreement()
                if (!checkAgreement) return
                val fastClick = AppUtil.isFastClick()
                if (fastClick) {
                    startDouyinLogin()
                }
            }

            mViewBinding?.llWechatLogin -> {
                if (!checkAgreement()) return
                startWechatLogin()
            }
        }
    }

    /**
     * 检查用户是否勾选了协议同意复选框。
     */
    private fun checkAgreement(): Boolean {
        // A null binding counts as not agreed, so the check fails closed.
        if (mViewBinding?.ivCheck?.isSelected != true) {
            ToastUtil.toastShortMessage("请勾选并阅读服务协议")
            return false
        }
        return true
    }

    /**
     * Each tab sets both the form mode and the tab styling, keeping isCodeLogin and the
     * highlighted tab in step.
     */
    private fun initLoginTypeSwitch() {
        mViewBinding?.btnPhoneLogin?.setOnClickListener {
            switchLoginUI(true)
            updateLoginTypeUI(true)
        }

        mViewBinding?.btnAccountLogin?.setOnClickListener {
            switchLoginUI(false)
            updateLoginTypeUI(false)
        }
    }

    /**
     * 初始化编辑框内容
     */
    private fun initEditText(){
        // The phone field is prefilled from the loginPhone preference when present; the agreement
        // box always starts unselected.
        val loginPhone = AppSPUtils.getInstance().getString("loginPhone")
        if (!loginPhone.isNullOrEmpty()) {
            mViewBinding?.editId?.setText(loginPhone)
        }
        mViewBinding?.ivCheck?.setSelected(false)
    }

    /**
     * 初始化观察者
     */
    private fun initObservers() {
        // Success closes the captcha and starts the countdown; a captcha error keeps the same
        // captcha open with a fresh image; any other failure closes it and drops the session.
        loginViewModel.smsCodeLV.observe(this) { result ->
            hideProgress()
            val (isSuccess, msg) = result
            val controller = currentSmsCaptchaSession
            if (isSuccess) {
                controller?.dismissIfShowing()
                currentSmsCaptchaSession = null
                mViewBinding?.tvGetCode?.showCountDown(COUNT_DOWN_TIME)
                ToastUtil.toastShortMessage("获取验证码成功")
            } else if (controller != null && loginViewModel.lastSmsErrorCode == captchaErrorCode) {
                controller.refreshCaptchaImage()
                ToastUtil.toastShortMessage(msg ?: "验证码错误")
            } else {
                controller?.dismissIfShowing()
                currentSmsCaptchaSession = null
                ToastUtil.toastShortMessage(msg ?: "获取验证码失败")
            }
        }

        // Shared end point of every login path. A null user shows a toast. Otherwise the user is
        // stored for the later password tip and goes either to the WeChat phone check or to IM
        // login.
        meViewModel.userInfoLV.observe(this){
            hideProgress()
            curUserBean = it
            if (it != null) {
                if (isWxLogin) {
                    checkWxNeedBindPhone(it)
                } else {
                    loginIm(it.id)
                }
            }else{
                ToastUtil.toastShortMessage("登录失败")
            }
        }

        loginViewModel.loginLV.observe(this){ result ->
            val (isSuccess, msg) = result

            if (isSuccess) {
                // A successful login closes the captcha dialog and clears its state before the
                // user info request.
                currentCaptchaDialog?.dismiss()
                currentCaptchaDialog = null
                currentCaptchaBinding = null
                currentCaptchaData = null

                msg?.let {
                    // The IM sign kept here is what loginIm later passes to TUILogin.
                    imLoginSign = it.im_sign
                    AppSPUtils.getInstance().put("userToken", it.access_token,true)
                    ProhibitedWordManager.onBusinessLoginReady("CodeLoginFragment.loginLV.token_saved")
                }
                meViewModel.getUserInfo()
            } else {
                hideProgress()
                val errorCode = loginViewModel.lastLoginErrorCode
                // A banned account closes any captcha and opens the appeal dialog prefilled with
                // the account typed for this login.
                if (errorCode == bannedAppealCode) {
                    dismissLoginCaptchaDialog()
                    showBannedAppealDialog(pendingLoginAccount)
                    return@observe
                }
                val dialog = currentCaptchaDialog
                // Only a showing captcha dialog is touched: a wrong captcha answer fetches a new
                // image through refreshLoginCaptcha, and any other error closes the dialog.
                if (dialog?.isShowing == true) {
                    if (errorCode == captchaErrorCode) {
                        refreshLoginCaptcha()
                    } else {
                        dismissLoginCaptchaDialog()
                    }
                }
            }
        }

        loginViewModel.wxLoginLV.observe(this){result ->
            val (isSuccess, loginData) = result
            if (isSuccess && loginData != null) {
                // isWxLogin is set before getUserInfo, so the userInfoLV observer sends this user
                // through checkWxNeedBindPhone.
                isWxLogin = true
                imLoginSign = loginData.im_sign
                AppSPUtils.getInstance().put("userToken", loginData.access_token, true)
                ProhibitedWordManager.onBusinessLoginReady("CodeLoginFragment.wxLogin.token_saved")
                meViewModel.getUserInfo()
            } else {
                hideProgress()
                if (loginViewModel.lastLoginErrorCode == bannedAppealCode) {
                    // No account is prefilled on this path because nothing was typed for a WeChat
                    // login.
                    showBannedAppealDialog(null)
                } else {
                    ToastUtil.toastShortMessage("微信登录失败")
                }
            }
        }

        // Same token handling as the WeChat path, but isWxLogin is cleared so the user info result
        // goes straight to IM login; failures read the Douyin-specific error code and message.
        loginViewModel.douyinLoginLV.observe(this) { result ->
            val (isSuccess, loginData) = result
            val accessToken = loginData?.access_token
            val imSign = loginData?.im_sign
            if (isSuccess && loginData != null) {
                isWxLogin = false
                imLoginSign = loginData.im_sign
                AppSPUtils.getInstance().put("userToken", loginData.access_token, true)
                ProhibitedWordManager.onBusinessLoginReady("CodeLoginFragment.douyinLogin.token_saved")
                meViewModel.getUserInfo()
            } else {
                hideProgress()
                if (loginViewModel.lastDouyinLoginErrorCode == bannedAppealCode) {
                    showBannedAppealDialog(null)
                } else {
                    ToastUtil.toastShortMessage(loginViewModel.lastDouyinLoginErrorMsg ?: "抖音登录失败")
                }
            }
        }

        // onSubmitFinished is told the outcome either way; success drops the dialog reference, and
        // a failure while the dialog is still up requests a fresh captcha for the next try.
        loginViewModel.submitBannedAppealLV.observe(this) { result ->
            val (isSuccess, _) = result
            bannedAppealDialog?.onSubmitFinished(isSuccess)
            if (isSuccess) {
                bannedAppealDialog = null
                ToastUtil.toastShortMessage("提交成功")
            } else if (bannedAppealDialog?.isShowing == true) {
                requestAppealCaptcha()
            }
        }

        // A null value counts as disabled.
        loginViewModel.wxLoginSwitchLV.observe(this) { enabled ->
            setWechatLoginVisible(enabled == true)
        }
        // Example: a password login answered with a captcha error sets waitingCaptchaForRefresh;
        // when the new captcha arrives it replaces currentCaptchaData, clears the typed answer and
        // redraws the image, and waitingCaptchaForLogin stays untouched.
        loginViewModel.loginCaptchaLV.observe(this) { result ->
            val (isSuccess, captchaData, msg) = result
            when {
                waitingCaptchaForAppeal -> {
                    waitingCaptchaForAppeal = false
                    if (isSuccess && captchaData != null) {
                        bannedAppealDialog?.bindCaptcha(captchaData)
                    } else {
                        ToastUtil.toastShortMessage(msg ?: "获取验证码失败")
                    }
                }
                waitingCaptchaForRefresh -> {
                    waitingCaptchaForRefresh = false
                    if (isSuccess && captchaData != null) {
                        currentCaptchaData = captchaData
                        currentCaptchaBinding?.let { binding ->
                            binding.etCaptchaCode.setText("")
                            setCaptchaImage(binding, captchaData.img)
                        }
                    } else {
                        ToastUtil.toastShortMessage(msg ?: "刷新验证码失败")
                    }
                }
                waitingCaptchaForLogin -> {
                    waitingCaptchaForLogin = false
                    hideProgress()
                    if (!isSuccess) {
                        ToastUtil.toastShortMessage(msg ?: "获取安全验证失败")
                    } else if (captchaData != null && captchaData.captchaEnabled) {
                        showLoginCaptchaDialog(captchaData)
                    } else {
                        executePendingLogin(null, null)
                    }
                }
            }
        }

        // Same three-way handling as smsCodeLV, but for the bind dialog's code request, with its
        // own controller, error code and countdown view.
        loginViewModel.wxBindSmsCodeLV.observe(this) { result ->
            hideProgress()
            val (isSuccess, msg) = result
            val controller = checkMobileWxCaptchaSession
            if (isSuccess) {
                controller?.dismissIfShowing()
                checkMobileWxCaptchaSession = null
                checkMobileBinding?.tvSendCode?.showCountDown(COUNT_DOWN_TIME)
                ToastUtil.toastShortMessage("验证码发送成功")
            } else if (controller != null && loginViewModel.lastWxBindSmsErrorCode == captchaErrorCode) {
                controller.refreshCaptchaImage()
                ToastUtil.toastShortMessage(msg ?: "验证码错误")
            } else {
                controller?.dismissIfShowing()
                checkMobileWxCaptchaSession = null
                ToastUtil.toastShortMessage(msg ?: "验证码发送失败")
            }
        }

        // The first component is true when the phone is not yet bound elsewhere; the typed phone
        // and code are read back from the still-open dialog before it is closed.
        loginViewModel.checkMobileExistsLV.observe(this) { result ->
            hideProgress()
            val (isNotExists, existsMsg) = result
            val binding = checkMobileBinding
            val mobile = binding?.etPhone?.text?.toString()?.trim() ?: ""
            val smsCode = binding?.etSmsCode?.text?.toString()?.trim() ?: ""
            if (isNotExists) {
                val userBean = pendingWxUserBean
                // The dialog is dismissed only after mobile and smsCode were read above, because
                // dismissing clears checkMobileBinding.
                dismissCheckMobileDialog()
                if (userBean != null) {
                    // The WeChat profile, IM sign, phone and SMS code go to WxBindPhoneActivity
                    // and this screen closes; without a pending user bean the dialog just closes.
                    val intent = Intent(activity, WxBindPhoneActivity::class.java).apply {
                        putExtra("headImage", userBean.headImage)
                        putExtra("nickName", userBean.nickName)
                        putExtra("imSign", imLoginSign)
                        putExtra("mobile", mobile)
                        putExtra("smsCode", smsCode)
                    }
                    startActivity(intent)
                    activity?.finish()
                }
            } else {
                val ctx = context ?: return@observe
                // If the phone is already bound, a merge is offered, and confirming it sends the
                // same phone and code to mergeWxAppMobile.
                TUIKitDialog(ctx)
                    .builder()
                    .setCancelable(true)
                    .setCancelOutside(true)
                    .setTitle("提示")
                    .setDialogWidth(0.75f)
                    .setContent(existsMsg ?: "该手机号已绑定其他账号")
                    .setPositiveButton("合并") {
                        showProgress()
                        loginViewModel.mergeWxAppMobile(mobile, smsCode)
                    }
                    .setNegativeButton("取消") {}
                    .show()
            }
        }

        // isWxLogin is already false from checkWxNeedBindPhone, so the user info fetched after a
        // merge leads straight to IM login.
        loginViewModel.mergeWxAppMobileLV.observe(this) { result ->
            hideProgress()
            val (isSuccess, loginData) = result
            if (isSuccess && loginData != null) {
                dismissCheckMobileDialog()
                imLoginSign = loginData.im_sign
                AppSPUtils.getInstance().put("userToken", loginData.access_token, true)
                ProhibitedWordManager.onBusinessLoginReady("CodeLoginFragment.mergeWxApp.token_saved")
                meViewModel.getUserInfo()
            } else {
                ToastUtil.toastShortMessage("合并失败，请重试")
            }
        }
    }

    /**
     * 点击获取验证码，先弹安全验证码，验证通过后再调用 [LoginViewModel.getSmsCode]。
     */
    private fun handleGetCode() {
        // Only the length is checked; for example a 10-digit entry is rejected before any captcha
        // appears.
        val phone = mViewBinding?.editId?.text.toString()
        if (phone.length != PHONE_NUMBER_LENGTH) {
            ToastUtil.toastShortMessage("请输入正确的手机号")
            return
        }
        val ctx = context ?: return
        // LoginCaptchaHelper takes one of two paths: after a passed captcha the controller is
        // stored so smsCodeLV can close or refresh it; with captcha off the request goes out
        // without uuid and code.
        LoginCaptchaHelper.show(
            context = ctx,
            viewModel = loginViewModel,
            onVerifySuccess = { controller, uuid, captchaCode ->
                currentSmsCaptchaSession = controller
                showProgress()
                loginViewModel.getSmsCode(phone, uuid, captchaCode)
            },
            onCaptchaDisabled = {
                showProgress()
                loginViewModel.getSmsCode(phone, null, null)
            },
        )
    }

    /**
     * 点击登录：验证码登录直接调登录接口；账号密码登录先调 [LoginViewModel.getLoginCaptcha]。
     */
    private fun handleLogin() {
        // Inputs are captured now, so edits made while a captcha is pending don't change what is
        // submitted.
        pendingLoginAccount = mViewBinding?.editId?.text.toString()
        pendingLoginSecret = mViewBinding?.editCode?.text.toString()
        pendingLoginIsCode = isCodeLogin
        // SMS-code logins skip the captcha fetch; password logins first fetch captcha settings,
        // and the answer arrives in loginCaptchaLV.
        if (pendingLoginIsCode) {
            executePendingLogin(null, null)
        } else {
            waitingCaptchaForLogin = true
            showProgress()
            loginViewModel.getLoginCaptcha()
        }
    }

    /**
     * Sends the pending login with the device id, the MAC address (empty when the activity is
     * gone) and the optional captcha uuid and answer; the result arrives in loginLV.
     */
    private fun executePendingLogin(captchaUuid: String?, captchaCode: String?) {
        showProgress()
        // Clears isWxLogin so the user info that follows this login goes to IM login rather than
        // the WeChat phone check.
        isWxLogin = false
        if (pendingLoginIsCode) {
            loginViewModel.loginBySmsCode(
                pendingLoginAccount,
                pendingLoginSecret,
                getDeviceId(),
                activity?.getMacAddress() ?: "",
                captchaUuid,
                captchaCode,
            )
        } else {
            loginViewModel.loginByPwd(
                pendingLoginAccount,
                pendingLoginSecret,
                getDeviceId(),
                activity?.getMacAddress() ?: "",
                captchaUuid,
                captchaCode,
            )
        }
    }

    /**
     * Returns Settings.Secure.ANDROID_ID, or an empty string when that lookup gives null.
     */
    private fun getDeviceId(): String {
        return Settings.Secure.getString(activity?.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }

    /**
     * Fetches a new captcha for the open login dialog; the flag routes the result to the refresh
     * branch of loginCaptchaLV.
     */
    private fun refreshLoginCaptcha() {
        waitingCaptchaForRefresh = true
        loginViewModel.getLoginCaptcha()
    }

    /**
     * Uses the same shared captcha request, routed by the flag to bannedAppealDialog.bindCaptcha.
     */
    private fun requestAppealCaptcha() {
        waitingCaptchaForAppeal = true
        loginViewModel.getLoginCaptcha()
    }

    /**
     * Any appeal dialog already showing is replaced. Submit and refresh are wired to the view
     * model, and the first captcha is requested only after show(), so its result binds to this new
     * dialog.
     */
    private fun showBannedAppealDialog(prefilledAccount: String?) {
        val ctx = context ?: return
        bannedAppealDialog?.takeIf { it.isShowing }?.dismiss()
        val dialog = CaptchaAppealDialog(
            context = ctx,
            prefilledAccount = prefilledAccount,
            onSubmit = { account, content, code, uuid ->
                loginViewModel.submitBannedAppeal(account, content, code, uuid)
            },
            onRefreshCaptcha = {
                requestAppealCaptcha()
            },
        )
        bannedAppealDialog = dialog
        dialog.setOnDismissListener {
            // The identity check keeps a late dismiss of an older dialog from clearing the
            // reference to a newer one.
            if (bannedAppealDialog === dialog) {
                bannedAppealDialog = null
            }
        }
        dialog.show()
        requestAppealCaptcha()
    }

    /**
     * Send code validates the phone and runs LoginCaptchaHelper with callbacks built from this
     * fragment and that phone. Confirm validates phone and code, then calls checkMobileExists,
     * whose result arrives in checkMobileExistsLV.
     */
    private fun showCheckMobileDialog(userBean: UserBean) {
        val ctx = context ?: return
        val binding = DialogCheckMobileBinding.inflate(layoutInflater)
        val dialog = Dialog(ctx).apply {
            setContentView(binding.root)
            setCanceledOnTouchOutside(true)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        checkMobileDialog = dialog
        checkMobileBinding = binding

        binding.tvSendCode.setOnClickListener {
            val phone = binding.etPhone.text?.toString()?.trim() ?: ""
            if (phone.length != PHONE_NUMBER_LENGTH) {
                ToastUtil.toastShortMessage("请输入正确的手机号")
                return@setOnClickListener
            }
            LoginCaptchaHelper.show(
                context = ctx,
                viewModel = loginViewModel,
                onVerifySuccess = CheckMobileCaptchaAction(this, phone),
                onCaptchaDisabled = CheckMobileResendAction(this, phone),
            )
        }

        binding.btnConfirm.setOnClickListener {
            val phone = binding.etPhone.text?.toString()?.trim() ?: ""
            val smsCode = binding.etSmsCode?.text?.toString()?.trim() ?: ""

            if (phone.length != PHONE_NUMBER_LENGTH) {
                ToastUtil.toastShortMessage("请输入正确的手机号")
                return@setOnClickListener
            }
            if (smsCode.isEmpty()) {
                ToastUtil.toastShortMessage("请输入验证码")
                return@setOnClickListener
            }

            showProgress()
            loginViewModel.checkMobileExists(phone, smsCode)
        }

        binding.btnCancel.setOnClickListener { dialog.dismiss() }

        dialog.show()
        // The width is set after show() to 82% of the screen, e.g. 885 px on a 1080 px wide
        // screen; the height wraps the content.
        val dw = (ctx.resources.displayMetrics.widthPixels * 0.82f).toInt()
        dialog.window?.setLayout(dw, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * The dialog, its binding and the WeChat bind captcha session are cleared together, so later
     * observer results find nothing stale to update.
     */
    private fun dismissCheckMobileDialog() {
        checkMobileDialog?.dismiss()
        checkMobileDialog = null
        checkMobileBinding = null
        checkMobileWxCaptchaSession = null
    }

    /**
     * With no dialog open, only the null fields are reset again.
     */
    private fun dismissLoginCaptchaDialog() {
        currentCaptchaDialog?.dismiss()
        currentCaptchaDialog = null
        currentCaptchaBinding = null
        currentCaptchaData = null
    }

    /**
     * 微信登录后检查用户是否已绑定手机号，未绑定则弹出手机号校验弹窗，否则直接 IM 登录。
     */
    private fun checkWxNeedBindPhone(userBean: UserBean) {
        // Both branches clear isWxLogin, so a later user info result, such as the one after a
        // merge, goes straight to loginIm.
        val mobile = userBean.mobile
        if (mobile.isNullOrEmpty()) {
            hideProgress()
            isWxLogin = false
            // Kept for the checkMobileExistsLV observer, which passes its head image and nickname
            // on to WxBindPhoneActivity.
            pendingWxUserBean = userBean
            showCheckMobileDialog(userBean)
        } else {
            isWxLogin = false
            loginIm(userBean.id)
        }
    }

    /**
     * Stores the captcha data, dialog and binding in the shared fields first, so refreshes and the
     * loginLV observer can reach this dialog; confirming sends the typed answer through
     * executePendingLogin.
     */
    private fun showLoginCaptchaDialog(captchaData: CaptchaData) {
        val ctx = context ?: return
        val dialog = Dialog(ctx)
        val binding = DialogLoginCaptchaBinding.inflate(layoutInflater)
        currentCaptchaData = captchaData
        currentCaptchaDialog = dialog
        currentCaptchaBinding = binding
        dialog.setContentView(binding.root)
        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        setCaptchaImage(binding, captchaData.img)
        // Tapping the image asks for a new captcha through the refresh path.
        binding.ivCaptcha.setOnClickListener { refreshLoginCaptcha() }
        binding.btnCancel.setOnClickListener { dismissLoginCaptchaDialog() }
        binding.btnConfirm.setOnClickListener {
            val captchaCode = binding.etCaptchaCode.text?.toString()?.trim().orEmpty()
            if (captchaCode.isEmpty()) {
                ToastUtil.toastShortMessage("请输入计算结果")
                return@setOnClickListener
            }
            // currentCaptchaData is preferred because a refresh may have replaced it, which keeps
            // the uuid matched to the image shown; the original data is only a fallback.
            val data = currentCaptchaData ?: captchaData
            executePendingLogin(data.uuid, captchaCode)
        }

        dialog.show()
        val dw = (resources.displayMetrics.widthPixels * 0.82f).toInt()
        dialog.window?.setLayout(dw, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * http and https URLs load through Glide. Anything else is decoded as Base64 from the text
     * after the first comma when there is one, so "data:image/png;base64,AAAA" decodes "AAAA" and
     * a bare string decodes whole. Bytes that are not an image give a null bitmap, which clears
     * the view; decoding exceptions are ignored.
     */
    private fun setCaptchaImage(binding: DialogLoginCaptchaBinding, img: String?) {
        if (img.isNullOrEmpty()) return
        if (img.startsWith("http://") || img.startsWith("https://")) {
            Glide.with(binding.ivCaptcha).load(img).into(binding.ivCaptcha)
            return
        }
        try {
            val base64 = img.substringAfter(",", img)
            val bytes = Base64.decode(base64, Base64.DEFAULT)
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            binding.ivCaptcha.setImageBitmap(bitmap)
        } catch (ignore: Exception) {
        }
    }

    /**
     * 切换登录界面UI
     */
    private fun switchLoginUI(isCodeLogin: Boolean) {
        // Both fields are reconfigured for the mode. The second field is cleared on every switch
        // and is numeric for codes or masked text for passwords. The first field allows 11
        // characters in SMS mode and 30 in account mode.
        this.isCodeLogin = isCodeLogin

        mViewBinding?.tvPhoneNumber?.text = if (isCodeLogin) "手机号" else "账号"
        mViewBinding?.tvCode?.text = if (isCodeLogin) "验证码" else "密码"

        mViewBinding?.tvForgetPwd?.visibilty(!isCodeLogin)

        mViewBinding?.editCode?.apply {
            hint = if (isCodeLogin) "请输入验证码" else "请输入密码"
            setText("")
            inputType = if (isCodeLogin) {
                InputType.TYPE_CLASS_NUMBER
            } else {
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }

            transformationMethod = if (isCodeLogin) {
                HideReturnsTransformationMethod.getInstance()
            } else {
                PasswordTransformationMethod.getInstance()
            }
        }

        mViewBinding?.editId?.apply {
            hint = if (isCodeLogin) "请输入手机号" else "请输入账号或手机号"
            inputType = if (isCodeLogin) {
                InputType.TYPE_CLASS_NUMBER
            } else {
                InputType.TYPE_CLASS_TEXT
            }
            filters = arrayOf(InputFilter.LengthFilter(if (isCodeLogin) PHONE_NUMBER_LENGTH else 30))
        }

        mViewBinding?.tvGetCode?.visibilty(isCodeLogin)
        mViewBinding?.ivPasswordToggle?.visibilty(!isCodeLogin)

        if (!isCodeLogin) {
            // Password mode always starts masked, so the toggle icon is reset to the closed eye.
            mViewBinding?.ivPasswordToggle?.setImageResource(R.drawable.ic_eye_close)
        }
    }

    /**
     * 切换密码显示/隐藏
     */
    private fun togglePasswordVisibility() {
        val binding = mViewBinding ?: return
        // The text counts as visible exactly when the transformation is the shared
        // HideReturnsTransformationMethod instance; SMS mode uses that instance too, but the
        // toggle is hidden there.
        val isVisible = binding.editCode.transformationMethod == HideReturnsTransformationMethod.getInstance()

        binding.editCode.apply {
            transformationMethod = if (isVisible) {
                PasswordTransformationMethod.getInstance()
            } else {
                HideReturnsTransformationMethod.getInstance()
            }
            binding.ivPasswordToggle.setImageResource(
                if (isVisible) R.drawable.ic_eye_close else R.drawable.ic_eye_open
            )
            // Puts the cursor back at the end of the text after the transformation changes.
            setSelection(text?.length ?: 0)
        }
    }

    /**
     * 更新登录类型UI
     */
    private fun updateLoginTypeUI(isPhoneLogin: Boolean) {
        // The active tab gets bold dark text and the other tab grey normal text; the blue
        // lightning icon marks the active tab, and load(0) empties the other tab's icon.
        mViewBinding?.let { binding ->
            binding.tvPhoneLogin.apply {
                setTextColor(if (isPhoneLogin) Color.parseColor("#333333") else Color.parseColor("#7E7E7E"))
                setTypeface(typeface, if (isPhoneLogin) Typeface.BOLD else Typeface.NORMAL)
            }

            binding.tvAccountLogin.apply {
                setTextColor(if (isPhoneLogin) Color.parseColor("#7E7E7E") else Color.parseColor("#333333"))
                setTypeface(typeface, if (!isPhoneLogin) Typeface.BOLD else Typeface.NORMAL)
            }

            // 更新闪电图标
            if (isPhoneLogin) {
                Glide.with(binding.ivLightning).load(R.drawable.ic_lightning_blue).into(binding.ivLightning)
                Glide.with(binding.ivAccount).load(0).into(binding.ivAccount) // 清空账号图标
            } else {
                Glide.with(binding.ivLightning).load(0).into(binding.ivLightning) // 清空闪电图标
                Glide.with(binding.ivAccount).load(R.drawable.ic_lightning_blue).into(binding.ivAccount)
            }
        }
    }

    /**
     * Forget-password and the password toggle start hidden; switchLoginUI shows them in password
     * mode.
     */
    private fun initClickListeners() {
        mViewBinding?.let { binding ->
            // 勾选框的点击
            binding.ivCheck.setOnClickListener(this)
            binding.tvMobileAutoLogin.visibilty(false)

            // 忘记密码点击事件
            binding.tvForgetPwd.visibilty(false)
            binding.ivPasswordToggle.visibilty(false)
            binding.tvForgetPwd.setOnClickListener(this)
            binding.ivPasswordToggle.setOnClickListener(this)
            binding.tvGetCode.setOnClickListener(this)
            binding.tvLogin.setOnClickListener(this)
            binding.llDouyinLogin.setOnClickListener(this)
            binding.llWechatLogin.setOnClickListener(this)
            setWechatLoginVisible(false)
        }
    }
    /**
     * Only the WeChat entry follows the flag; the other-login section, its button row and the
     * Douyin entry are always shown.
     */
    private fun setWechatLoginVisible(visible: Boolean) {
        mViewBinding?.llOtherLogin?.visibilty(true)
        mViewBinding?.llThirdPartyLoginButtons?.visibilty(true)
        mViewBinding?.llDouyinLogin?.visibilty(true)
        mViewBinding?.llWechatLogin?.visibilty(visible)
    }
    /**
     * Makes two ranges of R.string.login_hint1 clickable, each opening WebActivity with its own
     * Type; it returns early when the fragment is not attached.
     */
    private fun setHint(){
        if (activity == null) {
            return
        }
        val spannableStringBuilder = SpannableStringBuilder(getString(R.string.login_hint1))
        // The start and end offsets index into
        // R.string.login_hint1 and must follow any change to that text. The first argument is
        // passed to WebActivity as "Type".
        spannableStringBuilder.setSpan(this.createClickableSpan(14), 11, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // With exclusive end offsets, the first span covers offsets 11 to 16 (6 characters) and
        // this one covers 18 to 25 (8 characters), so offset 17 stays plain.
        spannableStringBuilder.setSpan(this.createClickableSpan(13), 18, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val tvCheck = mViewBinding?.tvCheck;
        tvCheck?.movementMethod = LinkMovementMethod.getInstance()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            tvCheck?.setDefaultFocusHighlightEnabled(false)
        }
        // A highlight color of 0 removes the tint drawn behind a pressed link.
        tvCheck?.highlightColor = 0
        tvCheck?.setText(spannableStringBuilder)
    }
    /**
     * Each span opens WebActivity with b as Type. It draws in a fixed blue only while attached to
     * an activity, with no underline, background or shadow.
     */
    private fun createClickableSpan(b: Int): ClickableSpan {
        return object : ClickableSpan() {
            override fun onClick(view: View) {
                val intent = Intent(this@CodeLoginFragmentKt.requireContext(), WebActivity::class.java)
                intent.putExtra("Type", b)
                this@CodeLoginFragmentKt.startActivity(intent)
            }

            override fun updateDrawState(textPaint: TextPaint) {
                super.updateDrawState(textPaint)
                if (this@CodeLoginFragmentKt.getActivity() != null) {
                    textPaint.color = Color.parseColor("#1890FF")
                }
                textPaint.linkColor = 0
                textPaint.bgColor = 0
                textPaint.isUnderlineText = false
                textPaint.clearShadowLayer()
            }
        }
    }

    /**
     * 微信登录：拉起授权
     */
    private fun startWechatLogin() {
        // The auth result does not come back through this method: wxAuthNotification is registered
        // on TUICore only after the install check passes and before sendReq, and it receives the
        // result later.
        var iwxapi: IWXAPI? = null
        val APP_ID = "WX_APP_ID_PLACEHOLDER"
        iwxapi = WXAPIFactory.createWXAPI(requireContext(), APP_ID, true)
        iwxapi.registerApp(APP_ID)

        if (!iwxapi.isWXAppInstalled) {
            ToastUtil.toastShortMessage("请先安装微信")
            return
        }
        TUICore.registerEvent("wechatAuth", "wechatAuthSuccess", wxAuthNotification)

        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wx_login"
        iwxapi.sendReq(req)
    }

    // 微信授权IMSDK通知
    private val wxAuthNotification = object : ITUINotification {
        override fun onNotifyEvent(
            key: String?,
            subKey: String?,
            param: Map<String, Any>?
        ) {
            val bobData = param?.get("bobData") as? String
            if (!bobData.isNullOrEmpty()) {
                showProgress()
                loginViewModel.loginByWx(bobData)
            }
            TUICore.unRegisterEvent("wechatAuth", "wechatAuthSuccess", this)
        }
    }

    /**
     * 处理抖音授权回调的code，使用loginViewModel的loginByDouyin方法
     * @param code 抖音授权回调的code
     */
    fun loginByDouyinCode(code: String, trace: String = "<none>") {
        // An empty code stops with a toast; otherwise the code and trace go to loginByDouyin, and
        // the result arrives in douyinLoginLV.
        if (code.isEmpty()) {
            ToastUtil.toastShortMessage("抖音授权信息无效，请重试")
            return
        }
        isWxLogin = false
        showProgress()
        loginViewModel.loginByDouyin(code, trace)
    }

    private fun startDouyinLogin() {
        val activity = activity ?: return

        // A random state is stored under douyin_auth_state before authorize and removed again when
        // authorize returns false or anything throws, so a failed attempt leaves no stored state
        // behind.
        val state = UUID.randomUUID().toString()
        val trace = DouyinAuthContract.traceId(state)

        AppSPUtils.getInstance().put("douyin_auth_state", state, true)
        try {
            DouyinOpenSdk.ensureInitialized(activity)
            val douYinOpenApi = DouYinOpenApiFactory.create(activity)

            val appInstalled = douYinOpenApi?.isAppInstalled
            val authorizationSupported = douYinOpenApi?.isAppSupportAuthorization

            val request = Authorization.Request().apply {
                scope = "user_info"
                this.state = state
                callerLocalEntry = "com.melmezo.lanma.douyinapi.DouYinEntryActivity"
            }

            // A null API object counts as failure.
            val result = douYinOpenApi?.authorize(request) == true

            if (!result) {
                AppSPUtils.getInstance().remove("douyin_auth_state", true)
                ToastUtil.toastShortMessage("无法拉起抖音授权，请稍后重试")
            }
        } catch (e: Exception) {
            AppSPUtils.getInstance().remove("douyin_auth_state", true)
            ToastUtil.toastShortMessage("无法拉起抖音授权，请稍后重试")
        }
    }

    /**
     * 使用 token 登录
     * @param token 登录令牌
     */
    fun loginByToken(token: String) {
        // Shows progress and passes the token, the device id and the MAC address (empty when the
        // activity is gone) to the view model.
        showProgress()
        loginViewModel.loginByToken(token, getDeviceId(), activity?.getMacAddress() ?: "")
    }

    /**
     * 登录IM
     *
     */
    private fun loginIm(id: String?) {
        // Stores the IM sign and user id in IMLoginUserInfo, then signs in through TUILogin with
        // the application's sdkAppId; on error only a toast appears and the user stays on this
        // screen.
        val loginInfo = IMLoginUserInfo.getInstance()
        loginInfo.setUserSig(imLoginSign)
        loginInfo.setUserId(id)
        TUILogin.login(
            DemoApplication.getInstance(),
            DemoApplication.sdkAppId,
            id,
            imLoginSign,
            ActivityRouter.current(),
            object : TUICallback() {
                override fun onError(code: Int, desc: String) {
                    ToastUtil.toastShortMessage("登录IM失败:$desc")
                }

                override fun onSuccess() {
                    val info = IMLoginUserInfo.getInstance()
                    info.setAutoLogin(true)
                    info.setDebugLogin(true)
                    DemoApplication.getInstance().onImLoginSuccess()
                    InAppMessageBannerManager.start(DemoApplication.getInstance())
                    ExternalLinkPromptHelper.preloadConfig()

                    // curUserBean comes from the same userInfoLV result that led here; when it
                    // asks for a password tip, HomeActivity opens only after the tip is closed.
                    val needTip = curUserBean?.needUpdatePasswordTip == true
                    if (needTip) {
                        showPasswordUpdateTipDialog {
                            startActivity(Intent(activity, HomeActivity::class.java))
                            DemoApplication.getInstance().onEnterHome()
                            activity?.finish()
                        }
                    } else {
                        startActivity(Intent(activity, HomeActivity::class.java))
                        DemoApplication.getInstance().onEnterHome()
                        activity?.finish()
                    }
                }
            })
    }

    /**
     * Non-cancelable dialog whose only button runs onDismiss; with no context, onDismiss runs at
     * once so navigation still happens.
     */
    private fun showPasswordUpdateTipDialog(onDismiss: () -> Unit) {
        val ctx = context
        if (ctx == null) {
            onDismiss()
            return
        }
        TUIKitDialog(ctx)
            .builder()
            .setCancelable(false)
            .setCancelOutside(false)
            .setTitle("安全提示")
            .setContent("为保障账号安全，建议定期更换密码")
            .setDialogWidth(0.75f)
            .setPositiveButton("关闭") {
                onDismiss()
            }
            .show()
    }

    override fun onDestroyView() {
        // The appeal and login captcha dialogs are closed and their references dropped before the
        // view goes away.
        bannedAppealDialog?.takeIf { it.isShowing }?.dismiss()
        bannedAppealDialog = null
        dismissLoginCaptchaDialog()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    fun setIsSupportAutoAuth(isEnable: Boolean) {
        this.isSupportAutoAuth = isEnable
    }
}
