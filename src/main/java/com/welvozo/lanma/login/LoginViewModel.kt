/*
 * Exposes the login, logout, SMS-code, third-party login, captcha and appeal requests to the UI,
 * each firing one asynchronous request through the retrofit builder. Most methods hand a request
 * object built with this view model to retrofit, and the rest configure the builder inline with
 * setApi, onSuccess and onFail. Results come back on the public LiveData fields and the last*
 * fields, so observers must subscribe before calling a method to see its outcome. Douyin login
 * also records its trace string here before the request starts.
 */
package com.welvozo.lanma.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.ClipboardCardRouter
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.retrofit
import com.welvozo.lanma.bean.CaptchaData
import com.welvozo.lanma.bean.LoginData
import com.welvozo.lanma.bean.PcAddressBean
import com.welvozo.lanma.utils.LanmaApiService

/**
 * Each request reports through its own LiveData as (success, payload or error message). Failure
 * codes go in the last* fields, which only this class and its request handlers write.
 */
class LoginViewModel : ViewModel() {
    val smsCodeLV = MutableLiveData<Pair<Boolean, String?>>()
    val forgetPwdSmsCodeLV = MutableLiveData<Pair<Boolean, String?>>()
    val loginLV = MutableLiveData<Pair<Boolean, LoginData?>>()
    val logoutLV = MutableLiveData<Pair<Boolean, String?>>()
    val wxLoginLV = MutableLiveData<Pair<Boolean, LoginData?>>()
    val douyinLoginLV = MutableLiveData<Pair<Boolean, LoginData?>>()
    val wxLoginSwitchLV = MutableLiveData<Boolean>()
    val loginCaptchaLV = MutableLiveData<Triple<Boolean, CaptchaData?, String?>>()
    val wxBindSmsCodeLV = MutableLiveData<Pair<Boolean, String?>>()
    val wxFinishInfoLV = MutableLiveData<Pair<Boolean, LoginData?>>()
    val checkMobileExistsLV = MutableLiveData<Pair<Boolean, String?>>()
    val mergeWxAppMobileLV = MutableLiveData<Pair<Boolean, LoginData?>>()
    val submitBannedAppealLV = MutableLiveData<Pair<Boolean, String?>>()

    /**
     * The internal setters let request handler classes in the same module write these values,
     * while callers outside the module can only read them; each stays null until a handler sets
     * it.
     */
    var lastSmsErrorCode: Int? = null
        internal set
    var lastWxBindSmsErrorCode: Int? = null
        internal set
    var lastForgetPwdSmsErrorCode: Int? = null
        internal set
    var lastLoginErrorMsg: String? = null
        internal set
    var lastLoginErrorCode: Int? = null
        internal set
    var lastDouyinLoginErrorMsg: String? = null
        internal set
    var lastDouyinLoginErrorCode: Int? = null
        internal set
    var lastDouyinTrace: String = "<none>"
        internal set

    /** 发送验证码 */
    fun getSmsCode(phone: String, captchaUuid: String? = null, captchaCode: String? = null) {
        // Passing this gives the request object the view model whose LiveData and error fields it
        // reports into.
        retrofit(SmsCodeRequest(phone, captchaUuid, captchaCode, this))
    }

    /** 忘记密码发送验证码 */
    fun getForgetPwdSmsCode(phone: String, captchaUuid: String? = null, captchaCode: String? = null) {
        retrofit(ForgetPwdSmsCodeRequest(phone, captchaUuid, captchaCode, this))
    }

    /** 登录 */
    fun loginByToken(token: String, deviceId: String, macAddress: String) {
        retrofit(LoginByTokenRequest(token, deviceId, macAddress, this))
    }

    /** 账号密码登录 */
    fun loginByPwd(phone: String, pwd: String, deviceId: String, macAddress: String, captchaUuid: String? = null, captchaCode: String? = null) {
        // The map's values are non-null Any, so optional captcha values are added only after a
        // check rather than as nullable entries.
        val params = mutableMapOf<String, Any>(
            "mobile" to phone,
            "password" to pwd,
            "deviceId" to deviceId,
            "macAddress" to macAddress
        )
        // Both null and "" skip the key, so a blank captcha field sends no captchaUuid; each key
        // is checked on its own, so one can be sent without the other.
        if (!captchaUuid.isNullOrEmpty()) params["captchaUuid"] = captchaUuid
        if (!captchaCode.isNullOrEmpty()) params["captchaCode"] = captchaCode
        retrofit(LoginByPwdRequest(params, this, phone))
    }

    /** 验证码登录 */
    fun loginBySmsCode(phone: String, code: String, deviceId: String, macAddress: String, captchaUuid: String? = null, captchaCode: String? = null) {
        val params = mutableMapOf<String, Any>(
            "mobile" to phone,
            "code" to code,
            "deviceId" to deviceId,
            "macAddress" to macAddress
        )
        if (!captchaUuid.isNullOrEmpty()) params["captchaUuid"] = captchaUuid
        if (!captchaCode.isNullOrEmpty()) params["captchaCode"] = captchaCode
        // The pending invite code is read, not removed: only a successful login consumes it, so a
        // failed attempt's retry still binds it. An empty code adds no bindInviteCode key.
        ClipboardCardRouter.peekPendingInviteCode().takeIf { it.isNotEmpty() }?.let { params["bindInviteCode"] = it }
        retrofit(LoginBySmsRequest(params, this, phone))
    }

    /** 登出 */
    fun logout() {
        // The success and failure handlers are built with the view model reference, so logout
        // results reach logoutLV through them rather than through a request object.
        retrofit<BaseResult<Any>> {
            setApi(Net.create(LanmaApiService::class.java).logout())
            onSuccess(LogoutSuccess(this@LoginViewModel))
            onFail(LogoutFailure(this@LoginViewModel))
        }
    }

    /** 微信登录 */
    fun loginByWx(code: String) {
        retrofit(LoginByWxRequest(code, this))
    }

    fun loginByDouyin(code: String, trace: String = "<none>") {
        // Stored before the request is fired, so the trace of the attempt in flight is readable
        // even if the request fails before any handler runs.
        lastDouyinTrace = trace
        retrofit(LoginByDouyinRequest(trace, code, this))
    }

    fun finishWxAppUserInfo(params: Map<String, Any>) {
        // toMutableMap makes a new map, so adding bindInviteCode never changes the caller's
        // params; the invite code is peeked, not consumed, as in SMS login.
        val p = params.toMutableMap()
        ClipboardCardRouter.peekPendingInviteCode().takeIf { it.isNotEmpty() }?.let { p["bindInviteCode"] = it }
        retrofit(FinishWxAppUserInfoRequest(p, this))
    }

    fun getWxLoginSwitch() {
        retrofit<BaseResult<PcAddressBean>> {
            setApi(Net.create(LanmaApiService::class.java).getPcAddressConfig())
            onSuccess(WxLoginSwitchSuccess(this@LoginViewModel))
            onFail(WxLoginSwitchFail(this@LoginViewModel))
        }
    }

    fun getLoginCaptcha() {
        retrofit<BaseResult<CaptchaData>> {
            setApi(Net.create(LanmaApiService::class.java).getCaptcha())
            onSuccess(LoginCaptchaSuccess(this@LoginViewModel))
            onFail(LoginCaptchaFail(this@LoginViewModel))
        }
    }

    /** 获取登录图形验证码并回调结果 */
    fun getLoginCaptchaWithCallback(onResult: (CaptchaData?) -> Unit) {
        // This variant writes no LiveData and gives the request only the lambda, so the caller
        // receives the captcha, or possibly null, directly.
        retrofit(LoginCaptchaCallbackRequest(onResult))
    }

    fun sendWxBindMobileSmsCode(mobile: String, captchaUuid: String? = null, captchaCode: String? = null) {
        retrofit(SendWxBindSmsRequestBlock(mobile, captchaUuid, captchaCode, this))
    }

    fun checkMobileExists(mobile: String, code: String? = null) {
        retrofit<BaseResult<Any>> {
            setApi(Net.create(LanmaApiService::class.java).checkMobileExists(mobile, code))
            // The lambda always returns true, and the failure message is delivered through
            // checkMobileExistsLV instead.
            hideErrorToast { true }
            // Assigning value rather than calling postValue requires this callback to run on the
            // main thread.
            onSuccess { checkMobileExistsLV.value = true to null }
            // The second callback argument is ignored; only the message reaches observers, so a
            // null msg gives them (false, null).
            onFail { msg, _ ->
                checkMobileExistsLV.value = false to msg
            }
        }
    }

    fun mergeWxAppMobile(mobile: String, code: String) {
        retrofit(MergeWxAppMobileRequest(mobile, code, this))
    }

    fun submitBannedAppeal(mobile: String, appealText: String, captchaUuid: String? = null, captchaCode: String? = null) {
        val params = mutableMapOf<String, Any>(
            "mobile" to mobile,
            "appealText" to appealText
        )
        // Same optional captcha rule as the login methods: an empty or null value leaves its key
        // out of the appeal request.
        if (!captchaUuid.isNullOrEmpty()) params["captchaUuid"] = captchaUuid
        if (!captchaCode.isNullOrEmpty()) params["captchaCode"] = captchaCode
        retrofit(SubmitBannedAppealRequestBlock(params, this))
    }

    companion object {
        private const val TAG = "WxLogin"
    }
}
