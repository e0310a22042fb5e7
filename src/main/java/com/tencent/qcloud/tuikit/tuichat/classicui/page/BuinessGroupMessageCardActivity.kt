/*
 * Shows a circle invitation card and lets the user join that circle from it. Two loads fill the
 * card: userCircleDetail delivers circle detail through postCoinLV, and getJoinRender delivers the
 * invite's join state through joinRenderLV. renderActionState enables the action button only after
 * both loads have arrived and their values pass its checks. A click first marks the message key as
 * clicked in prefs, then either opens the circle or starts the join flow, which may ask for
 * confirmation and a pay password, or first send the user to set one. The join result comes back
 * through joinLV.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.page

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.tencent.qcloud.tuikit.timcommon.util.TextUtil
import com.tencent.qcloud.tuikit.tuichat.R
import com.tencent.qcloud.tuikit.tuichat.bean.BuinessGroupInviteMessage
import com.tencent.qcloud.tuikit.tuichat.bean.CircleJoinState
import com.welvozo.common.bean.PostCoin
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.dialog.TUIKitDialog
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.common.util.CustomDialogUtils
import com.welvozo.common.util.ExternalLinkPromptHelper
import com.welvozo.common.util.net.NetCode
import com.welvozo.common.util.OnPwdChangeListener
import com.welvozo.common.util.UserManager
import java.math.BigDecimal

class BuinessGroupMessageCardActivity : BaseActivity() {

    private lateinit var ivHead: ImageView
    private lateinit var tvName: TextView
    private lateinit var tvSure: TextView
    private lateinit var tvStatus: TextView
    private lateinit var llCircleIntroduce: View
    private lateinit var tvCircleIntroduceContent: TextView
    private lateinit var tvCircleIntroduceToggle: TextView

    /**
     * Join state from getJoinRender. Its status drives both the button label and the click
     * handling, and its payPrice is the price charged on join.
     */
    private var joinState: CircleJoinState? = null
    private var postCoin: PostCoin? = null
    private var messageKey: String? = null
    private var prefs: SharedPreferences? = null
    /**
     * Set by submitJoin just before the request and read once by the joinLV observer. When true, a
     * successful join opens the circle at once instead of re-checking the circle detail.
     */
    private var submittedJoinSkipsAudit = false
    private var inviteMessage: BuinessGroupInviteMessage? = null
    private var introduceExpanded = false
    /**
     * True only while the pay-password setup screen launched from this card is open, so
     * onActivityResult can tell whether to resume payment.
     */
    private var pendingPayAfterSetup = false

    /**
     * Together with detailLoaded, keeps the button on the loading label until the matching
     * response has arrived.
     */
    private var renderLoaded = false
    private var detailLoaded = false
    /**
     * Marks the next postCoinLV value as the check that follows a successful join, not as the
     * initial load.
     */
    private var checkingJoinAfterApply = false

    private val viewModel by lazy { createViewModel(BuinessGroupMessageCardViewModel::class.java) }

    override fun getContentLayoutId() = R.layout.activity_buiness_group_card

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        topBar.setBackgroundColor(Color.WHITE)
        // Keys written to this store are the messageKey of each card the user has tapped.
        prefs = getSharedPreferences("invite_clicks", MODE_PRIVATE)
        inviteMessage = intent.getSerializableExtra("messageBean") as? BuinessGroupInviteMessage
        messageKey = intent.getStringExtra("messageKey")
        // Without the invite bean the page has nothing to show, so it finishes before any observer
        // or request is set up.
        val bean = inviteMessage ?: run {
            ToastUtil.toastShortMessage("数据错误")
            finish()
            return
        }

        tvName.text = bean.circleName
        setActionDisabled("加载中")

        // Observers are registered before either request is sent, so neither response is missed.
        observeData(bean)
        viewModel.userCircleDetail(bean.circleId)
        reloadJoinRender(bean)

        tvSure.setOnClickListener {
            handleActionClick(bean)
        }
        tvCircleIntroduceToggle.setOnClickListener {
            setCircleIntroduceExpanded(!introduceExpanded)
        }
    }

    private fun initViews() {
        ivHead = findViewById(R.id.ivHead)
        tvName = findViewById(R.id.tvName)
        tvSure = findViewById(R.id.tvSure)
        tvStatus = findViewById(R.id.tvStatus)
        llCircleIntroduce = findViewById(R.id.llCircleIntroduce)
        tvCircleIntroduceContent = findViewById(R.id.tvCircleIntroduceContent)
        tvCircleIntroduceToggle = findViewById(R.id.tvCircleIntroduceToggle)
    }

    private fun observeData(bean: BuinessGroupInviteMessage) {
        viewModel.joinLV.observe(this) { result ->
            if (result == null) return@observe
            viewModel.consumeJoinResult()
            hideProgress()
            // The flag is read and reset here so that a later result, such as a failed retry,
            // cannot reuse a stale value.
            val skipAuditAfterJoin = submittedJoinSkipsAudit
            submittedJoinSkipsAudit = false
            if (result.isSuccess) {
                TUICore.notifyEvent("businessGroupModify", "businessGroupJoin", null)
                if (skipAuditAfterJoin) {
                    openCircle(bean.circleId)
                    finish()
                    return@observe
                }
                // When the join may still need approval, circle detail is fetched again. The
                // postCoinLV observer then uses userStatus to decide between opening the circle
                // and showing the applied state.
                checkingJoinAfterApply = true
                showProgress()
                viewModel.userCircleDetail(bean.circleId)
            } else if (result.errorCode == NetCode.ERROR_CODE_NO_PAY_PASSWORD) {
                showSetPayPasswordPrompt()
            } else {
                ToastUtil.toastShortMessage(result.message ?: "申请失败")
                reloadJoinRender(bean)
            }
        }
        viewModel.postCoinLV.observe(this) { detail ->
            val shouldChooseNext = checkingJoinAfterApply
            checkingJoinAfterApply = false
            if (shouldChooseNext) {
                hideProgress()
            }
            detailLoaded = true
            postCoin = detail
            // During the post-join check, a missing detail shows no fetch error. The flow
            // continues to the applied toast and a reload instead.
            if (detail == null && !shouldChooseNext) {
                ToastUtil.toastShortMessage("获取圈子信息失败")
            } else if (detail != null) {
                GlideEngine.loadImage(ivHead, detail.headImg, 8f)
            }
            renderBestIntroduce()
            renderActionState()
            if (shouldChooseNext) {
                // userStatus 1 is treated as membership already granted. Any other value, or null
                // detail, means the application is still pending.
                if (detail?.userStatus == 1) {
                    openCircle(bean.circleId)
                    finish()
                } else {
                    ToastUtil.toastShortMessage("申请成功")
                    reloadJoinRender(bean)
                }
            }
        }
        viewModel.joinRenderLV.observe(this) { render ->
            renderLoaded = true
            joinState = render
            // A blank name from the render leaves the name taken from the message bean in place.
            render?.circleName?.takeIf { it.isNotBlank() }?.let { tvName.text = it }
            renderBestIntroduce()
            renderActionState()
        }
        viewModel.joinRenderErrorLV.observe(this) { error ->
            if (!error.isNullOrBlank()) {
                ToastUtil.toastShortMessage(error)
            }
        }
    }

    private fun openCircle(circleId: String?) {
        val intent = Bundle()
        intent.putString("buinessGroupId", circleId)
        TUICore.startActivity("BusinessActivity", intent)
    }

    private fun reloadJoinRender(bean: BuinessGroupInviteMessage) {
        // Clears the old state first, so the button shows the loading label until the new render
        // arrives. A null inviteToken is sent as an empty string.
        renderLoaded = false
        joinState = null
        renderActionState()
        viewModel.getJoinRender(bean.circleId, bean.inviteToken ?: "")
    }

    private fun handleActionClick(bean: BuinessGroupInviteMessage) {
        // The click is recorded before any status check, even when the status leads to no action.
        messageKey?.let { key ->
            prefs?.edit()?.let { editor ->
                editor.putBoolean(key, true)
                editor.apply()
            }
        }

        // Status 1 opens the circle, -1 and 2 start joining, and 0 only shows a toast. Null or any
        // other status does nothing.
        when (joinState?.status) {
            1 -> {
                openCircle(bean.circleId)
                finish()
            }

            -1, 2 -> startJoinFlow()
            0 -> ToastUtil.toastShortMessage("申请中")
        }
    }

    private fun renderActionState() {
        tvStatus.visibility = View.GONE
        // The checks run in a fixed order: render loaded, known status, valid price for joinable
        // states, detail loaded, then the detail checks. For example, status 2 with payPrice -1 is
        // disabled even before detail arrives.
        if (!renderLoaded) {
            setActionDisabled("加载中")
            return
        }
        when (joinState?.status) {
            0 -> {
                setActionDisabled("申请中")
                return
            }

            -1, 1, 2 -> Unit
            else -> {
                setActionDisabled("邀请状态异常")
                return
            }
        }
        if (joinState?.status == -1 || joinState?.status == 2) {
            val payPrice = joinState?.payPrice
            if (payPrice == null || payPrice < BigDecimal.ZERO) {
                setActionDisabled("关注价格异常")
                return
            }
        }
        if (!detailLoaded) {
            setActionDisabled("加载中")
            return
        }
        val detail = postCoin
        when {
            detail == null -> setActionDisabled("圈子信息异常")
            // A blacklisted user sees the join label, but the button stays disabled.
            detail.isBlack -> setActionDisabled("加入圈子")
            detail.status != 1 -> setActionDisabled("圈子审核中")
            joinState?.status == -1 -> setActionEnabled("加入圈子")
            joinState?.status == 2 -> setActionEnabled("重新申请")
            // Status 1 skips the price check and also shows tvStatus. tvStatus is hidden again at
            // the start of every call.
            joinState?.status == 1 -> {
                setActionEnabled("进入圈子")
                tvStatus.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The detail's introduction wins when it is not blank. Otherwise the join state's introduction
     * is used, which may hide the block.
     */
    private fun renderBestIntroduce() {
        val detailIntroduce = postCoin?.introduce
        if (!detailIntroduce.isNullOrBlank()) {
            renderCircleIntroduce(detailIntroduce)
            return
        }
        renderCircleIntroduce(joinState?.introduce)
    }

    private fun renderCircleIntroduce(rawIntroduce: String?) {
        val introduce = rawIntroduce?.trim()
        if (introduce.isNullOrEmpty()) {
            llCircleIntroduce.visibility = View.GONE
            tvCircleIntroduceToggle.visibility = View.GONE
            return
        }

        llCircleIntroduce.visibility = View.VISIBLE
        tvCircleIntroduceContent.text = introduce
        bindContentLinks(tvCircleIntroduceContent)
        // The text is first laid out at full height so the posted lineCount counts every line. For
        // example, 5 lines shows the toggle and collapses to 3 ellipsized lines, while 3 lines
        // shows full text with no toggle.
        tvCircleIntroduceContent.maxLines = Integer.MAX_VALUE
        tvCircleIntroduceContent.ellipsize = null
        tvCircleIntroduceToggle.visibility = View.GONE
        // Each new render starts collapsed, whatever the user chose before.
        introduceExpanded = false
        tvCircleIntroduceContent.post {
            val canToggle = tvCircleIntroduceContent.lineCount > 3
            tvCircleIntroduceToggle.visibility = if (canToggle) View.VISIBLE else View.GONE
            if (canToggle) {
                setCircleIntroduceExpanded(false)
            }
        }
    }

    private fun setActionDisabled(text: String) {
        tvSure.text = text
        tvSure.setBackgroundResource(R.drawable.chat_business_group_card_tag_background)
        tvSure.isEnabled = false
        tvSure.isClickable = false
    }

    private fun setActionEnabled(text: String) {
        tvSure.text = text
        tvSure.setBackgroundResource(R.drawable.color_00c8ff_r5)
        tvSure.isEnabled = true
        tvSure.isClickable = true
    }

    private fun setCircleIntroduceExpanded(expanded: Boolean) {
        introduceExpanded = expanded
        tvCircleIntroduceContent.maxLines = if (expanded) Integer.MAX_VALUE else 3
        tvCircleIntroduceContent.ellipsize = if (expanded) {
            null
        } else {
            TextUtils.TruncateAt.END
        }
        tvCircleIntroduceToggle.text = if (expanded) "收起" else "展开"
    }

    private fun showPayPasswordDialog() {
        // Only the entered password is used. The second callback argument is ignored.
        CustomDialogUtils.getInstance().showPwdDialog(this, null, object : OnPwdChangeListener {
            override fun onPasswordComplete(pwd: String, any: Any?) {
                submitJoin(pwd)
            }
        })
    }

    private fun showSetPayPasswordPrompt() {
        TUIKitDialog(this)
            .builder()
            .setCancelable(true)
            .setCancelOutside(true)
            .setTitle("提示")
            .setContent("您还未设置支付密码，是否前往设置？")
            .setPositiveButton("去设置") {
                // The flag is set before launching and cleared if the launch throws, so a failed
                // launch cannot trigger payment later.
                pendingPayAfterSetup = true
                val intent = Intent().apply {
                    // The target screen is addressed by class name inside this app's package.
                    // passwordType 1 is passed as it stands.
                    setClassName(packageName, "com.welvozo.lanma.wallet.SetPayPwdActivity")
                    putExtra("passwordType", 1)
                }
                try {
                    @Suppress("DEPRECATION")
                    startActivityForResult(intent, SET_PAY_PASSWORD_REQUEST_CODE)
                } catch (e: Exception) {
                    pendingPayAfterSetup = false
                    ToastUtil.toastShortMessage("无法打开设置支付密码页面")
                }
            }
            .setNegativeButton("取消", null)
            .show()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SET_PAY_PASSWORD_REQUEST_CODE) {
            // Payment resumes only if this card launched setup and the screen returned RESULT_OK.
            // The flag is cleared in every case.
            val shouldPay = pendingPayAfterSetup && resultCode == Activity.RESULT_OK
            pendingPayAfterSetup = false
            if (shouldPay) {
                showPayPasswordDialog()
            }
        }
    }

    private fun startJoinFlow() {
        val detail = joinState
        val payPrice = detail?.payPrice
        // State is checked again here because it may have been reloaded since the button was
        // enabled.
        if ((detail?.status != -1 && detail?.status != 2) || payPrice == null || payPrice < BigDecimal.ZERO) {
            ToastUtil.toastShortMessage("关注价格数据异常")
            return
        }

        // compareTo ignores scale, so 0.00 counts as free. A free join submits with an empty
        // password and shows no dialog.
        if (payPrice.compareTo(BigDecimal.ZERO) == 0) {
            submitJoin("")
            return
        }

        TUIKitDialog(this)
            .builder()
            .setCancelable(true)
            .setCancelOutside(true)
            .setTitle("提示")
            .setContent("关注该圈子需支付${formatPrice(payPrice)}钻石，是否确认支付？")
            .setPositiveButton("确认") {
                startPayPasswordFlow()
            }
            .setNegativeButton("取消", null)
            .show()
    }

    private fun startPayPasswordFlow() {
        // A null user or a hasPayPassword that is not true leads to the setup prompt instead of
        // the password dialog.
        val localUser = UserManager.getLocalUser()
        if (localUser?.hasPayPassword == true) {
            showPayPasswordDialog()
            return
        }
        showSetPayPasswordPrompt()
    }

    private fun submitJoin(payPassword: String) {
        // Returns silently if the invite or the join state is missing, for example after a reload
        // cleared joinState.
        val currentInvite = inviteMessage ?: return
        val currentState = joinState ?: return
        val payPrice = currentState.payPrice
        if ((currentState.status != -1 && currentState.status != 2) || payPrice == null || payPrice < BigDecimal.ZERO) {
            ToastUtil.toastShortMessage("关注价格数据异常")
            return
        }

        // Paid joins and invite-free joins open the circle directly on success. For example, price
        // 5 gives true, while price 0 without inviteFree gives false and goes through the detail
        // re-check.
        submittedJoinSkipsAudit = payPrice > BigDecimal.ZERO || currentState.inviteFree
        showProgress()
        viewModel.applyJoinBuinessGroup(
            currentInvite.circleId,
            currentInvite.userId,
            payPassword,
            payPrice,
            currentInvite.inviteToken ?: ""
        )
    }

    private fun formatPrice(price: BigDecimal): String {
        // For example, 10.500 becomes "10.5" and 1E+2 becomes "100", which avoids trailing zeros
        // and exponent notation in the dialog.
        return price.stripTrailingZeros().toPlainString()
    }

    private fun bindContentLinks(textView: TextView) {
        // Link clicks are handed to ExternalLinkPromptHelper.openUrl. The interceptor is set again
        // on every introduction render.
        TextUtil.setLinkClickInterceptor { widget, url ->
            ExternalLinkPromptHelper.openUrl(widget.context, url)
        }
        // 保留点击和长按能力，清除点击高亮色并关闭默认 focus 高亮。
        textView.isClickable = true
        textView.isLongClickable = true
        textView.isActivated = true
        TextUtil.linkifyUrls(textView)
        // defaultFocusHighlightEnabled exists only from API 26 (O), so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            textView.defaultFocusHighlightEnabled = false
        }
        textView.highlightColor = Color.TRANSPARENT
    }

    companion object {
        /**
         * Ties the setup launch in showSetPayPasswordPrompt to the check in onActivityResult.
         */
        private const val SET_PAY_PASSWORD_REQUEST_CODE = 7101
    }
}
