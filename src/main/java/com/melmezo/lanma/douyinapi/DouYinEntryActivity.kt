/*
 * Receives the Douyin authorization callback, checks it, and sends the outcome back to the login
 * screen. onCreate checks privacy consent, initializes the SDK, creates the open API and hands the
 * launching intent to handleIntent, with this activity as the handler for onReq, onResp or
 * onErrorIntent; onNewIntent repeats that dispatch for later intents. onResp accepts a response
 * only when its type, class and state match, and the state must equal the one saved in AppSPUtils
 * under "douyin_auth_state". The saved state is removed after a match and also in onErrorIntent.
 * Results reach MainLoginActivity through returnToLogin, which passes code, error and trace as
 * extras and then finishes.
 */
package com.melmezo.lanma.douyinapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.bytedance.sdk.open.aweme.authorize.model.Authorization
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler
import com.bytedance.sdk.open.aweme.common.model.BaseReq
import com.bytedance.sdk.open.aweme.common.model.BaseResp
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi
import com.welvozo.common.util.AppSPUtils
import com.welvozo.lanma.login.DouyinAuthContract
import com.welvozo.lanma.login.DouyinOpenSdk
import com.welvozo.lanma.login.MainLoginActivity

class DouYinEntryActivity : Activity(), IApiEventHandler {
    
    /**
     * Set only in onCreate after the privacy check passes; onNewIntent depends on it being
     * non-null.
     */
    private var douyinOpenApi: DouYinOpenApi? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.e("DOUYIN_FLOW", "callback.onCreate.enter savedInstanceStatePresent=${savedInstanceState != null}, intent=${describeIntent(intent)}")
        
        val sdk = DouyinOpenSdk
        val privacyAccepted = sdk.hasAcceptedPrivacy()
        Log.e("DOUYIN_FLOW", "callback.onCreate.privacy accepted=$privacyAccepted")
        // Without consent the activity just finishes, and no result is sent back to the login
        // screen.
        if (!privacyAccepted) {
            Log.e("DOUYIN_FLOW", "callback.onCreate.abort trace=${currentAuthTrace()}, reason=privacy_not_accepted")
            finish()
            return
        }
        
        // traceSdkCall logs a thrown exception and then rethrows it, so an SDK failure here still
        // ends onCreate with that exception rather than returning to login.
        traceSdkCall("callback.sdk.ensureInitialized") {
            sdk.ensureInitialized(this)
        }
        
        douyinOpenApi = traceSdkCall("callback.api.create") {
            DouYinOpenApiFactory.create(this)
        }
        Log.e("DOUYIN_FLOW", "callback.api.create.complete apiPresent=${douyinOpenApi != null}, apiClass=${douyinOpenApi?.javaClass?.name}")
        val api = douyinOpenApi
        // A null API sends the user back to login with an initialization error rather than leaving
        // a blank activity.
        if (api == null) {
            Log.e("DOUYIN_FLOW", "callback.api.create.failed trace=${currentAuthTrace()}, api=null")
            returnToLogin(error = "抖音登录初始化失败，请重试")
            return
        }
        Log.e("DOUYIN_FLOW", "callback.handleIntent.begin source=onCreate, intent=${describeIntent(intent)}")
        val handled = traceSdkCall("callback.handleIntent.onCreate") {
            api.handleIntent(intent, this)
        }
        Log.e("DOUYIN_FLOW", "callback.handleIntent.return source=onCreate, handled=$handled")
        // An intent the SDK does not handle is only logged; the activity stays open and does not
        // navigate anywhere.
        if (!handled) {
            Log.e("DOUYIN_FLOW", "callback.handleIntent.unhandled trace=${currentAuthTrace()}, source=onCreate")
        }
    }
    
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Log.e("DOUYIN_FLOW", "callback.onNewIntent.enter intent=${describeIntent(intent)}")
        // Replaces the stored intent so that later calls to getIntent see the newest callback
        // rather than the one that launched the activity.
        setIntent(intent)
        val api = douyinOpenApi
        // Covers the case where onCreate never created the API; the user is returned to login with
        // the same error as in onCreate.
        if (api == null) {
            Log.e("DOUYIN_FLOW", "callback.onNewIntent.abort trace=${currentAuthTrace()}, reason=api_null")
            returnToLogin(error = "抖音登录初始化失败，请重试")
            return
        }
        Log.e("DOUYIN_FLOW", "callback.handleIntent.begin source=onNewIntent, intent=${describeIntent(intent)}")
        val handled = traceSdkCall("callback.handleIntent.onNewIntent") {
            api.handleIntent(intent, this)
        }
        Log.e("DOUYIN_FLOW", "callback.handleIntent.return source=onNewIntent, handled=$handled")
        if (!handled) {
            Log.e("DOUYIN_FLOW", "callback.handleIntent.unhandled trace=${currentAuthTrace()}, source=onNewIntent")
        }
    }
    
    /**
     * Incoming requests are only logged; nothing is sent back.
     */
    override fun onReq(req: BaseReq?) {
        Log.e("DOUYIN_FLOW", "callback.onReq reqPresent=${req != null}, reqClass=${req?.javaClass?.name}")
    }
    
    // 校验授权回调的类型和 state，再把结果带回登录页
    override fun onResp(resp: BaseResp?) {
        if (resp == null) {
            Log.e("DOUYIN_FLOW", "callback.onResp trace=${currentAuthTrace()}, response=null")
            returnToLogin(error = "抖音授权返回异常")
            return
        }

        Log.e(
            "DOUYIN_FLOW",
            "callback.onResp type=${resp.type}, responseClass=${resp.javaClass.name}, isSuccess=${resp.isSuccess}, isCancel=${resp.isCancel}, errorCode=${resp.errorCode}, errorMsg=${resp.errorMsg}, extras=${describeBundle(resp.extras)}"
        )

        // Any response type other than 2 is rejected before the cast, so only the expected kind of
        // response reaches the state check.
        if (resp.type != 2) {
            Log.e(
                "DOUYIN_FLOW",
                "callback.onResp.invalidType trace=${currentAuthTrace()}, actual=${resp.type}, expected=2"
            )
            returnToLogin(error = "抖音授权返回异常")
            return
        }

        val authResp = resp as? Authorization.Response
        if (authResp == null) {
            Log.e(
                "DOUYIN_FLOW",
                "callback.onResp.invalidClass trace=${currentAuthTrace()}, actual=${resp.javaClass.name}"
            )
            returnToLogin(error = "抖音授权返回异常")
            return
        }
        val authCode = authResp.authCode
        val state = authResp.state
        // This extra is read only for logging.
        val authHostApp = authResp.extras?.getString("aweme_auth_host_app")
        Log.e(
            "DOUYIN_FLOW",
            "callback.authResponse errorCode=${authResp.errorCode}, errorMsg=${authResp.errorMsg}, isSuccess=${authResp.isSuccess}, isCancel=${authResp.isCancel}, authCodePresent=${!(authCode.isNullOrEmpty())}, authCodeLength=${authCode?.length ?: 0}, statePresent=${!(state.isNullOrEmpty())}, stateLength=${state?.length ?: 0}, trace=${DouyinAuthContract.traceId(state)}, grantedPermissions=${authResp.grantedPermissions}, authHostApp=$authHostApp, extras=${describeBundle(authResp.extras)}"
        )

        val expectedState = AppSPUtils.getInstance().getString("douyin_auth_state")
        val traceId = DouyinAuthContract.traceId(expectedState)
        // Requiring a non-empty saved state means no response can pass when nothing was saved,
        // whatever state it carries.
        val stateMatches = expectedState.isNotEmpty() && state == expectedState
        Log.e(
            "DOUYIN_FLOW",
            "callback.state.verify trace=$traceId, expectedStatePresent=${expectedState.isNotEmpty()}, expectedStateLength=${expectedState.length}, actualStatePresent=${!(state.isNullOrEmpty())}, actualStateLength=${state?.length ?: 0}, actualTrace=${DouyinAuthContract.traceId(state)}, matches=$stateMatches"
        )
        // On a mismatch the saved state is kept, so a later valid response can still match it.
        if (!stateMatches) {
            Log.e(
                "DOUYIN_FLOW",
                "callback.state.verify.failed trace=$traceId, errorCode=${authResp.errorCode}, errorMsg=${authResp.errorMsg}"
            )
            returnToLogin(error = "抖音授权校验失败，请重试", trace = traceId)
            return
        }

        // Removed only after a successful match, so the same saved state cannot validate a second
        // response.
        AppSPUtils.getInstance().remove("douyin_auth_state", true)

        when {
            // Success needs both isSuccess and a non-empty code. A success flag with an empty code
            // falls through to cancel if isCancel is set, and otherwise to the failure branch.
            authResp.isSuccess && !authCode.isNullOrEmpty() -> {
                Log.e(
                    "DOUYIN_FLOW",
                    "callback.result trace=$traceId, branch=success, authCodeLength=${authCode.length}"
                )
                returnToLogin(code = authCode, trace = traceId)
            }
            authResp.isCancel -> {
                Log.e("DOUYIN_FLOW", "callback.result trace=$traceId, branch=cancel")
                returnToLogin(error = "已取消抖音登录", trace = traceId)
            }
            else -> {
                Log.e(
                    "DOUYIN_FLOW",
                    "callback.result trace=$traceId, branch=failure, errorCode=${authResp.errorCode}, errorMsg=${authResp.errorMsg}, grantedPermissions=${authResp.grantedPermissions}"
                )
                returnToLogin(error = getAuthErrorMessage(authResp), trace = traceId)
            }
        }
    }
    
    override fun onErrorIntent(intent: Intent?) {
        val trace = currentAuthTrace()
        Log.e("DOUYIN_FLOW", "callback.onErrorIntent trace=$trace, intent=${describeIntent(intent)}")
        // Unlike the state-mismatch path, an error intent clears the saved state before returning.
        AppSPUtils.getInstance().remove("douyin_auth_state", true)
        returnToLogin(error = "抖音授权返回异常，请重试", trace = trace)
    }
    
    /**
     * The default trace is read from the saved state at call time. Callers in onResp pass traceId
     * explicitly because the state has already been removed by then.
     */
    private fun returnToLogin(code: String? = null, error: String? = null, trace: String = currentAuthTrace()) {
        Log.e(
            "DOUYIN_FLOW",
            "callback.returnToLogin.begin trace=$trace, codePresent=${!(code.isNullOrEmpty())}, codeLength=${code?.length ?: 0}, error=$error"
        )
        val intent = Intent(this, MainLoginActivity::class.java).apply {
            // With CLEAR_TOP and SINGLE_TOP, an existing MainLoginActivity in the task is reused
            // and receives this intent through onNewIntent, and activities above it are cleared.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            if (!code.isNullOrEmpty()) putExtra("douyin_auth_code", code)
            if (!error.isNullOrEmpty()) putExtra("douyin_auth_error", error)
            if (trace != "<none>") putExtra("douyin_auth_trace", trace)
        }
        Log.e(
            "DOUYIN_FLOW",
            "callback.returnToLogin.startActivity flags=0x${intent.flags.toString(16)}, target=${intent.component?.className}"
        )
        startActivity(intent)
        // Finishing keeps this callback activity out of the back stack once the login screen is
        // started.
        finish()
    }

    private fun currentAuthTrace(): String {
        val expectedState = AppSPUtils.getInstance().getString("douyin_auth_state")
        return DouyinAuthContract.traceId(expectedState)
    }

    /**
     * Known error codes map to fixed messages. For example, 10011 gives the package-name mismatch
     * text. Any other code uses the SDK's errorMsg if it is not blank, so a code of 99 with
     * errorMsg "  " gives the generic retry message.
     */
    private fun getAuthErrorMessage(resp: Authorization.Response): String {
        val message = when (resp.errorCode) {
            10004 -> "抖音登录权限配置错误"
            10012 -> "抖音开放平台应用仍在审核中"
            10011 -> "抖音开放平台包名配置不一致"
            10017 -> "抖音开放平台签名配置不一致"
            else -> {
                val rawErrorMsg = resp.errorMsg?.takeIf { it.isNotBlank() }

                rawErrorMsg ?: "抖音授权失败，请重试"
            }
        }
        Log.e(
            "DOUYIN_FLOW",
            "callback.getAuthErrorMessage errorCode=${resp.errorCode}, rawErrorMsg=${resp.errorMsg}, mappedMessage=$message"
        )
        return message
    }

    /**
     * Inline, so the block runs in the caller's context. Any Exception is logged with the step
     * name and current trace, then rethrown unchanged, so the code around the call behaves exactly
     * as it would without it.
     */
    private inline fun <T> traceSdkCall(step: String, block: () -> T): T {
        try {
            return block()
        } catch (error: Exception) {
            Log.e(
                "DOUYIN_FLOW",
                "$step.exception trace=${currentAuthTrace()}, type=${error.javaClass.name}, message=${error.message}"
            )
            throw error
        }
    }

    private fun describeIntent(intent: Intent?): String {
        if (intent == null) return "null"
        val dataUri = intent.data
        // queryParameterNames throws for opaque URIs, and that case is logged as a marker set
        // instead of failing the description.
        val queryKeys = dataUri?.let {
            try {
                it.queryParameterNames
            } catch (e: Exception) {
                setOf("<unavailable>")
            }
        }
        return "action=${intent.action}, component=${intent.component}, flags=0x${intent.flags.toString(16)}, " +
            "categories=${intent.categories}, dataScheme=${dataUri?.scheme}, dataHost=${dataUri?.host}, " +
            "dataPath=${dataUri?.path}, dataQueryKeys=$queryKeys, extras=${describeBundle(intent.extras)}"
    }

    private fun describeBundle(bundle: Bundle?): String {
        if (bundle == null) return "null"
        return try {
            // Keys are sorted so log lines list extras in a stable order.
            bundle.keySet().sorted().joinToString(prefix = "{", postfix = "}") { key ->
                // 只输出白名单字段的值，其余字段只标记存在
                val safeValue = if (key == "aweme_auth_host_app" || key == "with_privacy_agreement") {
                    try {
                        bundle.get(key)?.toString()?.take(100)
                    } catch (e: Exception) {
                        "<unavailable:${e.javaClass.simpleName}>"
                    }
                } else {
                    "<present>"
                }
                "$key=$safeValue"
            }
        } catch (e: Exception) {
            "<unavailable:${e.javaClass.simpleName}>"
        }
    }

    /**
     * These lifecycle overrides only call super and add no behaviour.
     */
    override fun onResume() {
        super.onResume()
    }
    
    override fun onPause() {
        super.onPause()
    }
    
    override fun onStart() {
        super.onStart()
    }
    
    override fun onStop() {
        super.onStop()
    }
    
    override fun onDestroy() {
        super.onDestroy()
    }
}
