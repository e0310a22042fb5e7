/*
 * Runs a user's request to join a circle and reports the outcome through a JoinCallback. It first
 * fetches the user's apply status for the circle. Depending on the status and price, it stops,
 * submits directly, or asks the user to confirm the diamond cost and enter a pay password, setting
 * one up first when none exists. The submission is guarded by a shared set of in-flight
 * user/circle keys. Each network callback checks that the activity is still alive before touching
 * UI or the callback.
 */
package com.welvozo.common.util

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.welvozo.common.bean.PostCoin
import com.welvozo.common.bean.UserCircleMemberApplyDetailVo
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.dialog.TUIKitDialog
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.NetCode
import com.welvozo.common.util.net.api.UserApi
import java.math.BigDecimal
import java.util.Collections
import kotlin.jvm.JvmStatic
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object CirclePaidJoinHelper {

    private const val EMPTY_VALUE = ""

    /**
     * Callers must implement only onJoined; onPending and onInvalid do nothing by default, and
     * onFailure by default shows the message as a short toast.
     */
    abstract class JoinCallback {
        abstract fun onJoined()
        open fun onPending() {}
        open fun onInvalid() {}
        open fun onFailure(message: String) {
            ToastUtil.toastShortMessage(message)
        }
    }

    @JvmStatic
    fun requestJoin(activity: AppCompatActivity, circleId: String, callback: JoinCallback) {
        // Passes empty inviter and invite token, so the request carries no invitation.
        requestJoin(activity, circleId, EMPTY_VALUE, EMPTY_VALUE, callback)
    }

    @JvmStatic
    fun requestJoin(
        activity: AppCompatActivity,
        circleId: String,
        inviterId: String,
        inviteToken: String,
        callback: JoinCallback
    ) {
        // Rejects a blank id before any network call, so the render endpoint is never asked about
        // an empty circle.
        if (circleId.isBlank()) {
            callback.onFailure("圈子信息错误")
            return
        }

        val api = Net.create(UserApi::class.java)
        api.applyJoinRender(circleId, inviteToken).enqueue(object : Callback<BaseResult<UserCircleMemberApplyDetailVo>> {
            override fun onResponse(
                call: Call<BaseResult<UserCircleMemberApplyDetailVo>>,
                response: Response<BaseResult<UserCircleMemberApplyDetailVo>>
            ) {
                // Drops the result when the activity is finishing or destroyed, so no dialog or
                // callback runs on a dead screen.
                if (!isAlive(activity)) return
                val body = response.body()
                // A failed HTTP response, a missing body and any code other than 200 are all
                // failures; the server message is used only when it is not blank.
                if (!response.isSuccessful || body == null || body.code != 200) {
                    callback.onFailure(body?.msg?.takeIf { it.isNotBlank() } ?: "获取圈子信息失败")
                    return
                }

                val render = body.data ?: run {
                    callback.onFailure("获取圈子信息失败")
                    return
                }

                // Status 1 reports joined, 0 toasts and reports pending, and -1 or 2 continue to
                // the price check and submission; any other value is a failure.
                when (render.status) {
                    1 -> callback.onJoined()
                    0 -> {
                        ToastUtil.toastShortMessage("申请中")
                        callback.onPending()
                    }
                    -1, 2 -> continueJoin(activity, circleId, inviterId, inviteToken, render, callback)
                    else -> callback.onFailure("圈子申请状态异常，请稍后重试")
                }
            }

            override fun onFailure(call: Call<BaseResult<UserCircleMemberApplyDetailVo>>, t: Throwable) {
                if (isAlive(activity)) {
                    callback.onFailure("获取圈子信息失败")
                }
            }
        })
    }

    private fun continueJoin(
        activity: AppCompatActivity,
        circleId: String,
        inviterId: String,
        inviteToken: String,
        render: UserCircleMemberApplyDetailVo,
        callback: JoinCallback
    ) {
        val payPrice = render.payPrice
        // A null or negative price is rejected before any dialog or submission.
        if (payPrice == null || payPrice < BigDecimal.ZERO) {
            callback.onFailure("圈子价格异常，请稍后重试")
            return
        }
        // compareTo is used because BigDecimal.equals also compares scale: 0.00 equals ZERO is
        // false, but compareTo returns 0. A free circle is submitted without a password. It enters
        // directly only when inviteFree is true; otherwise the join is confirmed afterward through
        // checkStandardJoinResult.
        if (payPrice.compareTo(BigDecimal.ZERO) == 0) {
            submitJoin(activity, circleId, inviterId, inviteToken, payPrice, EMPTY_VALUE, render.inviteFree == true, callback)
            return
        }

        // Formats the price without extra zeros or exponent, e.g. 10.50 becomes "10.5" and 1E+2
        // becomes "100".
        val priceText = payPrice.stripTrailingZeros().toPlainString()
        TUIKitDialog(activity).builder()
            .setCancelable(true)
            .setCancelOutside(false)
            .setTitle("关注圈子")
            .setContent("关注该圈子需支付 $priceText 个钻石，是否继续？")
            .setNegativeButton("取消", null)
            .setPositiveButton("确认") {
                // Runs only after the user confirms. A paid join is then submitted with
                // enterDirectlyAfterApply true, so success is reported as joined without a
                // follow-up check.
                requestPayPassword(activity) { payPassword ->
                    submitJoin(activity, circleId, inviterId, inviteToken, payPrice, payPassword, true, callback)
                }
            }
            .show()
    }

    private fun requestPayPassword(activity: AppCompatActivity, onPasswordComplete: (String) -> Unit) {
        // A missing local user counts as having no pay password and leads to the setup prompt.
        val hasPayPassword = UserManager.getLocalUser()?.hasPayPassword == true
        if (hasPayPassword) {
            showPayPasswordDialog(activity, onPasswordComplete)
            return
        }
        requestPayPasswordSetup(activity, onPasswordComplete)
    }

    private fun requestPayPasswordSetup(activity: AppCompatActivity, onPasswordComplete: (String) -> Unit) {
        TUIKitDialog(activity).builder()
            .setCancelable(true)
            .setCancelOutside(false)
            .setTitle("提示")
            .setContent("您还未设置支付密码，是否前往设置？")
            .setNegativeButton("取消", null)
            .setPositiveButton("去设置") {
                // The password dialog opens only if the setup screen returns RESULT_OK and the
                // activity is still alive; a cancelled setup ends the flow with no callback.
                PayPasswordSetupFragment.launch(activity) {
                    if (isAlive(activity)) {
                        showPayPasswordDialog(activity, onPasswordComplete)
                    }
                }
            }
            .show()
    }

    private fun showPayPasswordDialog(activity: AppCompatActivity, onPasswordComplete: (String) -> Unit) {
        CustomDialogUtils.getInstance().showPwdDialog(activity, EMPTY_VALUE, object : OnPwdChangeListener {
            override fun onPasswordComplete(password: String, any: Any?) {
                // The entered password is passed on unchanged; this class does no format or length
                // check.
                onPasswordComplete.invoke(password)
            }
        })
    }

    private fun submitJoin(
        activity: AppCompatActivity,
        circleId: String,
        inviterId: String,
        inviteToken: String,
        expectedFollowPrice: BigDecimal,
        payPassword: String,
        enterDirectlyAfterApply: Boolean,
        callback: JoinCallback
    ) {
        // One key per user and circle; Set.add returns false when the key is already present, so a
        // second submission while the first is in flight is refused with a toast.
        val key = "${UserManager.getUserId()}:$circleId"
        if (!submittingCircleKeys.add(key)) {
            ToastUtil.toastShortMessage("正在处理，请稍候")
            return
        }

        val params = mapOf(
            "circleId" to circleId,
            "inviterId" to inviterId,
            "payPassword" to payPassword,
            "expectedFollowPrice" to expectedFollowPrice,
            "inviteToken" to inviteToken
        )

        val api = Net.create(UserApi::class.java)
        api.applyJoinCircle(params).enqueue(object : Callback<BaseResult<Any>> {
            override fun onResponse(call: Call<BaseResult<Any>>, response: Response<BaseResult<Any>>) {
                // The key is released on both outcomes before the liveness check, so a closed
                // screen does not leave the circle permanently blocked.
                submittingCircleKeys.remove(key)
                if (!isAlive(activity)) return

                val body = response.body()
                if (!response.isSuccessful || body == null || body.code != 200) {
                    when {
                        // When the server reports no pay password, the user is sent to setup and
                        // then resubmits with the new password and the same arguments; the key is
                        // already released, so the retry passes the guard.
                        body?.code == NetCode.ERROR_CODE_NO_PAY_PASSWORD -> requestPayPasswordSetup(activity) { password ->
                            submitJoin(activity, circleId, inviterId, inviteToken, expectedFollowPrice, password, enterDirectlyAfterApply, callback)
                        }
                        else -> callback.onFailure(body?.msg?.takeIf { it.isNotBlank() } ?: "关注失败")
                    }
                    return
                }

                // A paid or invite-free join is trusted as complete; otherwise membership is
                // confirmed by fetching the circle detail.
                if (enterDirectlyAfterApply) {
                    callback.onJoined()
                } else {
                    checkStandardJoinResult(activity, circleId, callback)
                }
            }

            override fun onFailure(call: Call<BaseResult<Any>>, t: Throwable) {
                submittingCircleKeys.remove(key)
                if (isAlive(activity)) {
                    callback.onFailure("关注失败")
                }
            }
        })
    }

    private fun checkStandardJoinResult(activity: AppCompatActivity, circleId: String, callback: JoinCallback) {
        val api = Net.create(UserApi::class.java)
        api.userCircleDetail(circleId).enqueue(object : Callback<BaseResult<PostCoin>> {
            override fun onResponse(call: Call<BaseResult<PostCoin>>, response: Response<BaseResult<PostCoin>>) {
                if (!isAlive(activity)) return
                val body = response.body()
                // Only a successful response with userStatus 1 counts as joined. Every other
                // outcome, including a network failure, is reported as a submitted application.
                if (response.isSuccessful && body != null && body.code == 200 && body.data?.userStatus == 1) {
                    callback.onJoined()
                } else {
                    notifyApplicationSubmitted(callback)
                }
            }

            override fun onFailure(call: Call<BaseResult<PostCoin>>, t: Throwable) {
                if (isAlive(activity)) {
                    notifyApplicationSubmitted(callback)
                }
            }
        })
    }

    private fun notifyApplicationSubmitted(callback: JoinCallback) {
        ToastUtil.toastShortMessage("申请成功")
        callback.onPending()
    }

    private fun isAlive(activity: AppCompatActivity): Boolean {
        // Both checks are needed: isFinishing is true once finish() is called, and isDestroyed is
        // true after onDestroy.
        return !activity.isFinishing && !activity.isDestroyed
    }

    // "userId:circleId" keys of join requests still in flight, to block duplicate submissions.
    private val submittingCircleKeys = Collections.synchronizedSet(mutableSetOf<String>())

    /**
     * A UI-less fragment that turns startActivityForResult into a lambda call, so the helper needs
     * no result handling in the host activity.
     */
    class PayPasswordSetupFragment : Fragment() {
        private var onPasswordSet: (() -> Unit)? = null

        fun open(onPasswordSet: () -> Unit) {
            this.onPasswordSet = onPasswordSet
            val intent = Intent()
            // The target is named by class string, so starting it fails if that activity is not in
            // the app; the catch clears the pending callback and shows a toast instead.
            intent.setClassName(requireContext(), "com.welvozo.lanma.wallet.SetPayPwdActivity")
            intent.putExtra("passwordType", 1)
            try {
                startActivityForResult(intent, REQUEST_SET_PAY_PASSWORD)
            } catch (ignored: Exception) {
                this.onPasswordSet = null
                ToastUtil.toastShortMessage("无法打开设置支付密码页面")
            }
        }

        @Deprecated("Deprecated in Android")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            // Fires only for this request code with RESULT_OK, then clears the callback in every
            // case so it runs at most once.
            if (requestCode == REQUEST_SET_PAY_PASSWORD && resultCode == Activity.RESULT_OK) {
                onPasswordSet?.invoke()
            }
            onPasswordSet = null
        }

        companion object {
            private const val REQUEST_SET_PAY_PASSWORD = 17801
            private const val TAG = "CirclePayPasswordSetup"

            fun launch(activity: AppCompatActivity, onPasswordSet: () -> Unit) {
                val fragmentManager = activity.supportFragmentManager
                // Reuses the fragment already attached under TAG. commitNow attaches a new one
                // synchronously, so open can call requireContext immediately; a new launch
                // replaces any callback still pending on the reused fragment.
                val fragment = fragmentManager.findFragmentByTag(TAG) as? PayPasswordSetupFragment
                    ?: PayPasswordSetupFragment().also {
                        fragmentManager.beginTransaction().add(it, TAG).commitNow()
                    }
                fragment.open(onPasswordSet)
            }
        }
    }
}
