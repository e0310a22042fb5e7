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
 * codes go in the last* fields, which only this class can write.
 */
class LoginViewModel : ViewModel() {
    val smsCodeLV = MutableLiveData<Pair<Boolean, String?>>()
    val forgetPwdSmsCodeLV = MutableLiveData<Pair<Boolean, String?>>()
    val loginLV = MutableLiveData<Pair<Boolean, LoginData?>>()
    val logoutLV = MutableLiveData<Pair<Boolean, String?>>()
    val wxLoginLV = MutableLiveData<Pair<Boolean, LoginData?>>()
    val douyinLoginLV = MutableLiveData<Pair<Boolean, LoginData?>>()
    val wxLoginSwitchLV = MutableLiveData<Boolean>()
    /**
     * The Triple holds success, the captcha on success, and the error message on failure.
     */
    val loginCaptchaLV = MutableLiveData<Triple<Boolean, CaptchaData?, String?>>()
    val wxBindSmsCodeLV = MutableLiveData<Pair<Boolean, String?>>()
    val wxFinishInfoLV = MutableLiveData<Pair<Boolean, LoginData?>>()
    val checkMobileExistsLV = MutableLiveData<Pair<Boolean, String?>>()
    val mergeWxAppMobileLV = MutableLiveData<Pair<Boolean, LoginData?>>()
    val submitBannedAppealLV = MutableLiveData<Pair<Boolean, String?>>()

    /**
     * The last* fields are set only on failure and never cleared on success, so after a later
     * success they still hold the previous failure.
     */
    var lastSmsErrorCode: Int? = null
        private set
    var lastWxBindSmsErrorCode: Int? = null
        private set
    var lastForgetPwdSmsErrorCode: Int? = null
        private set
    var lastLoginErrorMsg: String? = null
        private set
    var lastLoginErrorCode: Int? = null
        private set
    var lastDouyinLoginErrorMsg: String? = null
        private set
    var lastDouyinLoginErrorCode: Int? = null
        private set
    /**
     * This is set when the call starts, not when it finishes, so it belongs to the newest Douyin
     * attempt even before its result arrives.
     */
    var lastDouyinTrace: String = "<none>"
        private set

    /** 发送验证码 */
    fun getSmsCode(phone: String, captchaUuid: String? = null, captchaCode: String? = null) {
        retrofit<BaseResult<Any>> {
            setApi(Net.create(LanmaApiService::class.java).getSmsCode(phone, captchaUuid, captchaCode))
            onSuccess { smsCodeLV.value = true to null }
            onFail { msg, code ->
                lastSmsErrorCode = code
                smsCodeLV.value = false to msg
            }
        }
    }

    /** 忘记密码发送验证码 */
    fun getForgetPwdSmsCode(phone: String, captchaUuid: String? = null, captchaCode: String? = null) {
        retrofit<BaseResult<Any>> {
            setApi(Net.create(LanmaApiService::class.java).getForgetPwdSmsCode(phone, captchaUuid, captchaCode))
            onSuccess { forgetPwdSmsCodeLV.value = true to null }
            onFail { msg, code ->
                lastForgetPwdSmsErrorCode = code
                forgetPwdSmsCodeLV.value = false to msg
            }
        }
    }

    /** 登录 */
    fun loginByToken(token: String, deviceId: String, macAddress: String) {
        retrofit<BaseResult<LoginData>> {
            setApi(Net.create(LanmaApiService::class.java).loginByToken(token, deviceId, macAddress))
            onSuccess { loginLV.value = true to it.data }
            onFail { msg, code ->
                lastLoginErrorCode = code
                lastLoginErrorMsg = msg
                loginLV.value = false to null
            }
        }
    }

    /** 账号密码登录 */
    fun loginByPwd(phone: String, pwd: String, deviceId: String, macAddress: String, captchaUuid: String? = null, captchaCode: String? = null) {
        val params = mutableMapOf<String, Any>(
            "mobile" to phone,
            "password" to pwd,
            "deviceId" to deviceId,
            "macAddress" to macAddress
        )
        // A null or empty captcha field is left out of the request rather than sent as an empty
        // value.
        if (!captchaUuid.isNullOrEmpty()) params["captchaUuid"] = captchaUuid
        if (!captchaCode.isNullOrEmpty()) params["captchaCode"] = captchaCode
        retrofit<BaseResult<LoginData>> {
            setApi(Net.create(LanmaApiService::class.java).loginByPwd(params))
            onSuccess { loginLV.value = true to it.data }
            onFail { msg, code ->
                lastLoginErrorCode = code
                lastLoginErrorMsg = msg
                loginLV.value = false to null
            }
        }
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
        // The pending invite code is fetched while building the request, before the outcome is
        // known. Nothing here restores it if the login fails. An empty code adds no bindInviteCode
        // key.
        ClipboardCardRouter.consumePendingInviteCode().takeIf { it.isNotEmpty() }?.let { params["bindInviteCode"] = it }
        retrofit<BaseResult<LoginData>> {
            setApi(Net.create(LanmaApiService::class.java).loginBySmsCode(params))
            onSuccess { loginLV.value = true to it.data }
            onFail { msg, errorCode ->
                lastLoginErrorCode = errorCode
                lastLoginErrorMsg = msg
                loginLV.value = false to null
            }
        }
    }

    /** 登出 */
    fun logout() {
        retrofit<BaseResult<Any>> {
            setApi(Net.create(LanmaApiService::class.java).logout())
            onSuccess { logoutLV.value = true to null }
            onFail { msg, _ -> logoutLV.value = false to msg }
        }
    }

    /** 微信登录 */
    fun loginByWx(code: String) {
        retrofit<BaseResult<LoginData>> {
            setApi(Net.create(LanmaApiService::class.java).loginByWx(code))
            onSuccess { wxLoginLV.value = true to it.data }
            // The failure message and code are dropped, so observers learn only that the WeChat
            // login failed.
            onFail { _, _ -> wxLoginLV.value = false to null }
        }
    }

    /**
     * When no trace is given, the default text is recorded.
     */
    fun loginByDouyin(code: String, trace: String = "<none>") {
        lastDouyinTrace = trace
        retrofit<BaseResult<LoginData>> {
            setApi(Net.create(LanmaApiService::class.java).loginByDouyin(code))
            onSuccess { douyinLoginLV.value = true to it.data }
            onFail { msg, errorCode ->
                lastDouyinLoginErrorCode = errorCode
                lastDouyinLoginErrorMsg = msg
                douyinLoginLV.value = false to null
            }
        }
    }

    fun finishWxAppUserInfo(params: Map<String, Any>) {
        // The caller's map is copied so that adding bindInviteCode never changes it.
        val p = params.toMutableMap()
        ClipboardCardRouter.consumePendingInviteCode().takeIf { it.isNotEmpty() }?.let { p["bindInviteCode"] = it }
        retrofit<BaseResult<LoginData>> {
            setApi(Net.create(LanmaApiService::class.java).finishWxAppUserInfo(p))
            onSuccess { wxFinishInfoLV.value = true to it.data }
            onFail { _, _ -> wxFinishInfoLV.value = false to null }
        }
    }

    fun getWxLoginSwitch() {
        retrofit<BaseResult<PcAddressBean>> {
            setApi(Net.create(LanmaApiService::class.java).getPcAddressConfig())
            // The switch is on only when the config returns data. A null body or a failed request
            // both turn it off.
            onSuccess { wxLoginSwitchLV.value = it.data != null }
            onFail { _, _ -> wxLoginSwitchLV.value = false }
        }
    }

    fun getLoginCaptcha() {
        retrofit<BaseResult<CaptchaData>> {
            setApi(Net.create(LanmaApiService::class.java).getCaptcha())
            onSuccess { loginCaptchaLV.value = Triple(true, it.data, null) }
            onFail { msg, _ -> loginCaptchaLV.value = Triple(false, null, msg) }
        }
    }

    /** 获取登录图形验证码并回调结果 */
    fun getLoginCaptchaWithCallback(onResult: (CaptchaData?) -> Unit) {
        retrofit<BaseResult<CaptchaData>> {
            setApi(Net.create(LanmaApiService::class.java).getCaptcha())
            onSuccess { onResult(it.data) }
            onFail { _, _ -> onResult(null) }
        }
    }

    fun sendWxBindMobileSmsCode(mobile: String, captchaUuid: String? = null, captchaCode: String? = null) {
        retrofit<BaseResult<Any>> {
            setApi(Net.create(LanmaApiService::class.java).sendWxBindMobileSmsCode(mobile, captchaUuid, captchaCode))
            onSuccess { wxBindSmsCodeLV.value = true to null }
            onFail { msg, code ->
                lastWxBindSmsErrorCode = code
                wxBindSmsCodeLV.value = false to msg
            }
        }
    }

    fun checkMobileExists(mobile: String, code: String? = null) {
        retrofit<BaseResult<Any>> {
            setApi(Net.create(LanmaApiService::class.java).checkMobileExists(mobile, code))
            // The error toast is suppressed here. The failure message reaches checkMobileExistsLV
            // for the caller to handle.
            hideErrorToast { true }
            onSuccess { checkMobileExistsLV.value = true to null }
            onFail { msg, _ ->
                checkMobileExistsLV.value = false to msg
            }
        }
    }

    fun mergeWxAppMobile(mobile: String, code: String) {
        retrofit<BaseResult<LoginData>> {
            setApi(Net.create(LanmaApiService::class.java).mergeWxAppMobile(mobile, code))
            onSuccess { mergeWxAppMobileLV.value = true to it.data }
            // On failure the message and code are dropped, and only false with null is posted.
            onFail { _, _ -> mergeWxAppMobileLV.value = false to null }
        }
    }

    fun submitBannedAppeal(mobile: String, appealText: String, captchaUuid: String? = null, captchaCode: String? = null) {
        val params = mutableMapOf<String, Any>(
            "mobile" to mobile,
            "appealText" to appealText
        )
        if (!captchaUuid.isNullOrEmpty()) params["captchaUuid"] = captchaUuid
        if (!captchaCode.isNullOrEmpty()) params["captchaCode"] = captchaCode
        retrofit<BaseResult<Any>> {
            setApi(Net.create(LanmaApiService::class.java).submitBannedAppeal(params))
            onSuccess { submitBannedAppealLV.value = true to null }
            onFail { msg, _ -> submitBannedAppealLV.value = false to msg }
        }
    }

    companion object {
        private const val TAG = "WxLogin"
    }
}
