/*
 * Gates a friend request behind two asynchronous checks run one after the other.
 * checkBeforeAddFriend rejects a blank id, then asks BanStatusUtil for the ban status. Only when
 * the target is not banned does requestDeepCheck call the deep-blacklist check endpoint. A miss or
 * a failed request runs onProceed. A hit opens showDeepCheckDialog, where the user either
 * continues (onProceed) or cancels, which enqueues the auto-blacklist report through
 * requestDeepBlacklistAuto and then runs onStop. The object keeps no state between calls, so each
 * call runs its own chain of callbacks.
 */
package com.welvozo.common.util

import android.app.Activity
import com.welvozo.common.R
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.dialog.TUIKitDialog
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.api.UserApi
import kotlin.jvm.JvmStatic
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 深度黑名单拦截：
 * 1) 添加好友前先检查封禁状态，再检查是否疑似被拉黑
 * 2) 命中后弹窗二次确认，用户取消添加时上报自动黑名单
 */
object DeepBlacklistHelper {

    private const val TAG = "DeepBlacklistHelper"

    /**
     * 统一的添加好友前门禁。
     *
     * 外部只需要提供目标用户标识，就可以统一执行“封禁状态检测 -> 疑似深黑检测 -> 用户是否继续添加”的流程。
     *
     * @param activity 用于展示提示和确认弹窗的当前页面。
     * @param targetUserId 目标用户标识；为空时直接执行 onStop。
     * @param onProceed 通过门禁后执行。
     * @param onStop 被封禁、深度黑名单提示为“取消添加”或参数为空时执行。
     */
    @JvmStatic
    fun checkBeforeAddFriend(
        activity: Activity,
        targetUserId: String,
        onProceed: Runnable,
        onStop: Runnable? = null
    ) {
        // A blank id, meaning empty or whitespace only, stops at once with no toast and no network
        // request.
        if (targetUserId.isBlank()) {
            onStop?.run()
            return
        }

        // 第一步：先检查目标用户是否被封禁，避免对已封禁用户继续进入好友申请流程。
        BanStatusUtil.refreshUserBanStatus(targetUserId) { isBanned ->
            if (isBanned) {
                // A banned target gets a toast and onStop, and the deep check is never requested.
                ToastUtil.toastShortMessage(activity.getString(R.string.user_banned_tip))
                onStop?.run()
                return@refreshUserBanStatus
            }

            // 第二步：封禁检查通过后，再调用深度黑名单接口判断目标用户是否命中风险规则。
            requestDeepCheck(activity, targetUserId, onProceed, onStop)
        }
    }

    /**
     * 解析深度黑名单接口返回的命中状态。
     *
     * @param data 接口 data 字段，后端可能返回 Boolean、Number 或 String。
     * @return true 表示目标用户命中深度黑名单规则，应展示二次确认；false 表示可以继续添加。
     */
    fun parseDeepCheckHit(data: Any?): Boolean {
        // Worked values: true gives true; 1 and 1.7 both give true because toInt truncates; 0
        // gives false; "TRUE" and "1" give true; "yes" and null give false.
        return when (data) {
            is Boolean -> data
            is Number -> data.toInt() == 1
            is String -> data.equals("true", ignoreCase = true) || data == "1"
            else -> false
        }
    }

    /**
     * 用户在确认弹窗中取消添加时，上报自动深度黑名单记录。
     *
     * @param targetUserId 用户取消添加好友的目标用户标识。
     * 该接口为副作用请求，失败不影响当前流程。
     */
    private fun requestDeepBlacklistAuto(targetUserId: String) {
        // This is a fire-and-forget report, so nothing waits on it and its result is only logged.
        Net.create(UserApi::class.java)
            .deepBlacklistAuto(targetUserId)
            .enqueue(object : Callback<BaseResult<Any>> {
                override fun onResponse(
                    call: Call<BaseResult<Any>>,
                    response: Response<BaseResult<Any>>
                ) {
                    // onResponse also runs for non-2xx replies, so a success log can show a null
                    // code when the body is missing.
                    LogFileUtil.e(TAG) {
                        "requestDeepBlacklistAuto success: targetUserId=$targetUserId code=${response.body()?.code}"
                    }
                }

                // Failures are dropped silently, and onStop has already been called by the
                // dialog's cancel button.
                override fun onFailure(call: Call<BaseResult<Any>>, t: Throwable) {
                    // 上报失败不做处理。
                }
            })
    }

    /**
     * 调用深度黑名单 check 接口判断目标用户是否疑似被拉黑。
     *
     * @param activity 用于展示确认弹窗的当前页面。
     * @param targetUserId 目标用户标识。
     * @param onProceed 未命中、接口失败或用户确认继续添加时执行。
     * @param onStop 用户确认取消添加时执行。
     */
    private fun requestDeepCheck(
        activity: Activity,
        targetUserId: String,
        onProceed: Runnable,
        onStop: Runnable?
    ) {
        // The check is always made with a fresh UserApi instance from Net.create, and the result
        // arrives in the Retrofit callback.
        Net.create(UserApi::class.java)
            .deepBlacklistCheck(targetUserId)
            .enqueue(object : Callback<BaseResult<Boolean>> {
                override fun onResponse(
                    call: Call<BaseResult<Boolean>>,
                    response: Response<BaseResult<Boolean>>
                ) {
                    val body = response.body()
                    // An HTTP error leaves body null, so data is null, hit is false and the user
                    // proceeds. A non-2xx reply is therefore treated as a miss.
                    val hit = parseDeepCheckHit(body?.data)
                    LogFileUtil.e(TAG) {
                        "requestDeepCheck: targetUserId=$targetUserId httpSuccess=${response.isSuccessful} code=${body?.code} data=${body?.data} hit=$hit"
                    }
                    if (!hit) {
                        onProceed.run()
                    } else {
                        showDeepCheckDialog(activity, targetUserId, onProceed, onStop)
                    }
                }

                // A network failure is treated the same as a miss, so the friend request is never
                // blocked by an unreachable endpoint.
                override fun onFailure(call: Call<BaseResult<Boolean>>, t: Throwable) {
                    // 检测失败时按“放行”处理
                    onProceed.run()
                }
            })
    }

    /**
     * 展示疑似深度黑名单确认弹窗。
     *
     * @param onProceed 用户确认继续添加时执行。
     * @param onStop 用户取消添加时执行；取消时同时上报自动黑名单记录。
     */
    fun showDeepCheckDialog(activity: Activity, targetUserId: String, onProceed: Runnable, onStop: Runnable?) {
        // The callbacks are attached only to the two buttons. Because the dialog is cancelable,
        // including by a touch outside, it can close without running onProceed or onStop.
        TUIKitDialog(activity)
            .builder()
            .setCancelable(true)
            .setCancelOutside(true)
            .setTitle(activity.getString(R.string.notify))
            .setContent(activity.getString(R.string.deep_black_check_confirm))
            .setDialogWidth(0.75f)
            .setPositiveButton(activity.getString(R.string.deep_black_continue_add)) { _ ->
                onProceed.run()
            }
            .setNegativeButton(activity.getString(R.string.cancel)) { _ ->
                requestDeepBlacklistAuto(targetUserId)
                // The report is enqueued before onStop runs, so it is sent even if onStop finishes
                // the activity.
                onStop?.run()
            }
            .show()
    }

}
