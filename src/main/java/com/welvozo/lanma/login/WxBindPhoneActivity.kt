/*
 * Runs the second step of a WeChat sign-up, from prefilled fields to the home screen. initView
 * fills the fields from intent extras and wires the code and submit buttons. initData sets up the
 * observers that carry each reply forward: a finish reply saves the token and asks meViewModel for
 * the user, and the user reply starts the IM login. The IM login opens HomeActivity. The imSign
 * field is shared along this chain, and progress shown in submit is hidden on each failure branch.
 */
package com.welvozo.lanma.login

import android.content.Intent
import android.view.View
import com.bumptech.glide.Glide
import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.qcloud.tuicore.interfaces.TUICallback
import com.welvozo.common.base.BaseVBActivity
import com.welvozo.common.component.bean.IMLoginUserInfo
import com.welvozo.common.util.AppSPUtils
import com.welvozo.common.util.ExternalLinkPromptHelper
import com.welvozo.common.util.ProhibitedWordManager
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.showCountDown
import com.welvozo.lanma.DemoApplication
import com.welvozo.lanma.databinding.ActivityWxBindPhoneBinding
import com.welvozo.lanma.imextension.InAppMessageBannerManager
import com.welvozo.lanma.main.HomeActivity
import com.welvozo.lanma.me.MeViewModel

/**
 * Completes a WeChat sign-up whose phone is not bound yet: the WeChat profile, the phone and SMS
 * code checked on the login screen, and an optional password go to finishWxAppUserInfo; the answer
 * logs in like any other login.
 */
class WxBindPhoneActivity : BaseVBActivity<ActivityWxBindPhoneBinding>() {

    private val loginViewModel by lazy { createViewModel(LoginViewModel::class.java) }
    private val meViewModel by lazy { createViewModel(MeViewModel::class.java) }
    /**
     * Starts as the "imSign" extra and is replaced only by a non-empty im_sign from the finish
     * reply; loginIm reads it last, after that reply has been handled.
     */
    private var imSign: String = ""

    override fun getViewBinding() = ActivityWxBindPhoneBinding.inflate(layoutInflater)

    override fun initView() {
        // Without a binding no field is filled and no click listener is set.
        val binding = mViewBinding ?: return
        imSign = intent.getStringExtra("imSign").orEmpty()
        binding.tvTitle.text = "完善账号信息"
        binding.tvNickLabel.text = "昵称"
        binding.tvPhoneLabel.text = "手机号"
        binding.tvCodeLabel.text = "验证码"
        binding.tvPwdLabel.text = "登录密码（选填）"
        binding.tvGetCode.text = "获取验证码"
        binding.tvSubmit.text = "完成"
        binding.tvChangeAvatar.visibility = View.GONE
        // An absent or empty headImage leaves the layout's default picture; submit applies the
        // same check before sending it.
        intent.getStringExtra("headImage")?.takeIf { it.isNotEmpty() }?.let { Glide.with(this).load(it).into(binding.ivHead) }
        binding.editNickName.setText(intent.getStringExtra("nickName").orEmpty())
        binding.editPhone.setText(intent.getStringExtra("mobile").orEmpty())
        binding.editCode.setText(intent.getStringExtra("smsCode").orEmpty())

        binding.tvGetCode.setOnClickListener {
            val phone = binding.editPhone.text.toString().trim()
            // Only the length is checked, so "1380013800" (10 characters) is rejected but any 11
            // characters pass.
            if (phone.length != 11) {
                ToastUtil.toastShortMessage("请输入正确的手机号")
                return@setOnClickListener
            }
            // Sending does not depend on the captcha: dismissing it still requests the code, only
            // with null uuid and code.
            LoginCaptchaHelper.show(
                activity = this,
                viewModel = loginViewModel,
                onVerifySuccess = { _, uuid, code -> loginViewModel.sendWxBindMobileSmsCode(phone, uuid, code) },
                onDismissWithoutVerify = { loginViewModel.sendWxBindMobileSmsCode(phone, null, null) }
            )
        }
        binding.tvSubmit.setOnClickListener { submit(binding) }
    }

    override fun initData() {
        // A successful send locks the button into a 60000 ms (60 s) countdown; a failure shows the
        // server message, or a fixed text when it is null.
        loginViewModel.wxBindSmsCodeLV.observe(this) { (isSuccess, msg) ->
            if (isSuccess) mViewBinding?.tvGetCode?.showCountDown(60000L)
            ToastUtil.toastShortMessage(if (isSuccess) "验证码发送成功" else msg ?: "验证码发送失败")
        }
        loginViewModel.wxFinishInfoLV.observe(this) { (isSuccess, loginData) ->
            if (isSuccess && loginData != null) {
                // An empty im_sign in the reply keeps the sign that came with the intent.
                if (loginData.im_sign.isNotEmpty()) imSign = loginData.im_sign
                // The token is stored before getUserInfo is called, so that request runs after the
                // token is saved.
                AppSPUtils.getInstance().put("userToken", loginData.access_token, true)
                ProhibitedWordManager.onBusinessLoginReady("WxBindPhoneActivity.token_saved")
                meViewModel.getUserInfo()
            } else {
                hideProgress()
                ToastUtil.toastShortMessage("提交失败，请重试")
            }
        }
        // A null user ends the chain with a toast; any other user moves on to the IM login with
        // its id.
        meViewModel.userInfoLV.observe(this) { user ->
            if (user == null) {
                hideProgress()
                ToastUtil.toastShortMessage("登录失败")
            } else {
                loginIm(user.id)
            }
        }
    }

    private fun submit(binding: ActivityWxBindPhoneBinding) {
        val nickName = binding.editNickName.text.toString().trim()
        val phone = binding.editPhone.text.toString().trim()
        val code = binding.editCode.text.toString().trim()
        val password = binding.editPassword.text.toString().trim()
        // Checks run in order and only the first failure is shown, e.g. an empty nickname plus a
        // 10-digit phone shows only the nickname prompt.
        when {
            nickName.isEmpty() -> ToastUtil.toastShortMessage("请输入昵称")
            phone.length != 11 -> ToastUtil.toastShortMessage("请输入正确的手机号")
            code.isEmpty() -> ToastUtil.toastShortMessage("请输入验证码")
            else -> {
                // Values are Any so the map can hold strings now and other types later; optional
                // keys are added only when non-empty.
                val params = mutableMapOf<String, Any>("nickName" to nickName, "mobile" to phone, "code" to code)
                intent.getStringExtra("headImage")?.takeIf { it.isNotEmpty() }?.let { params["headImage"] = it }
                if (password.isNotEmpty()) params["password"] = password
                // On success nothing hides this progress explicitly; the activity finishes after
                // the IM login succeeds.
                showProgress()
                loginViewModel.finishWxAppUserInfo(params)
            }
        }
    }

    private fun loginIm(id: String?) {
        // The sign and id are stored in IMLoginUserInfo before TUILogin.login uses the same
        // values.
        IMLoginUserInfo.getInstance().setUserSig(imSign)
        IMLoginUserInfo.getInstance().setUserId(id)
        TUILogin.login(DemoApplication.getInstance(), DemoApplication.sdkAppId, id, imSign, this, object : TUICallback() {
            override fun onError(code: Int, desc: String) {
                hideProgress()
                ToastUtil.toastShortMessage("登录IM失败:$desc")
            }

            override fun onSuccess() {
                // After auto-login is enabled, the app hooks run, the banner starts and config
                // preloads. Only then is HomeActivity opened and this screen finished, so Back
                // cannot return here.
                IMLoginUserInfo.getInstance().setAutoLogin(true)
                DemoApplication.getInstance().onImLoginSuccess()
                InAppMessageBannerManager.start(DemoApplication.getInstance())
                ExternalLinkPromptHelper.preloadConfig()
                startActivity(Intent(this@WxBindPhoneActivity, HomeActivity::class.java))
                DemoApplication.getInstance().onEnterHome()
                finish()
            }
        })
    }
}
