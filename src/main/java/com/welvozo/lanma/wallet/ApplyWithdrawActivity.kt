/*
 * Lets the user withdraw points: the shared view model supplies the withdraw threshold, which
 * fills renderBean and the hint, and the user's points, which are shown with a tappable "全部提现"
 * span that fills the amount field. A TextWatcher enables the withdraw button only while the typed
 * amount reaches the threshold. Tapping the button opens a password dialog whose
 * WithdrawPwdListener sends the request with payType, chosen from a sheet dialog. A true result on
 * applyIntegralWithdrawLV hides the dialog and fetches user info again.
 */
package com.welvozo.lanma.wallet

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.widget.EditText
import android.widget.TextView
import com.melmezo.lanma.R
import com.welvozo.common.component.TagLayout
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.util.CustomDialogUtils
import com.welvozo.common.util.ToastUtil
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.WithdrawPointRender
import com.welvozo.lanma.me.MeViewModel
import java.math.BigDecimal

//申请提现
class ApplyWithdrawActivity : BaseActivity() {

    val viewModel by lazy { createViewModel(MeViewModel::class.java) }

    /**
     * WithdrawPwdListener reads this at submit time, so it stays 0 if the user never opens the
     * sheet.
     */
    var payType = 0            //提现方式：0：支付宝，1：微信
    /**
     * Stays null until the render response arrives, and the button cannot be enabled while it is
     * null.
     */
    private var renderBean: WithdrawPointRender? = null

    override fun getContentLayoutId() = R.layout.activity_apply_withdraw

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topBar.setTitle("申请提现")

        //观察申请提现
        viewModel.applyIntegralWithdrawLV.observe(this) {
            if (it) {
                CustomDialogUtils.getInstance().hidePwdDialog()
                ToastUtil.toastShortMessage("申请成功")
                // Fetching again makes the balance span show the points left after the withdrawal.
                viewModel.getUserInfo()
            }
        }

        //观察用户信息
        viewModel.userInfoLV.observe(this) {
            if (it != null) {
                val content = "当前积分 ${it.points} 全部提现"
                val spannableStringBuilder = SpannableStringBuilder(content)
                // The span covers the last 4 characters, "全部提现". For example, "当前积分 100 全部提现" has
                // length 13, so the span runs from 9 to 13. Changing that wording means changing
                // the offset.
                spannableStringBuilder.setSpan(WithdrawAllSpan(this, it), content.length - 4, content.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                findViewById<TextView>(ViewIds.tvBalance).text = spannableStringBuilder
                // Without LinkMovementMethod the ClickableSpan receives no taps.
                findViewById<TextView>(ViewIds.tvBalance).movementMethod = LinkMovementMethod.getInstance()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    findViewById<TextView>(ViewIds.tvBalance).defaultFocusHighlightEnabled = false
                }
                // A highlight color of 0 is transparent, so pressing the span shows no highlight.
                findViewById<TextView>(ViewIds.tvBalance).highlightColor = 0
            }
        }

        //观察提现数据
        viewModel.withdrawPointRenderLV.observe(this) {
            // This is assigned even when the value is null, which keeps the button disabled on
            // later edits.
            renderBean = it
            if (it != null) {
                findViewById<TextView>(ViewIds.tvHint).text = "积分低于${it.cashPoints}不可提取，${it.cashPoints}积分可提现${it.cashMoney}人民币"
            }
        }
        // The request goes out after the observers are registered, so its result is not missed.
        viewModel.renderWithdrawPoints()

        //提现方式
        findViewById<TagLayout>(ViewIds.tagPayType).setOnClickListener {
            CustomDialogUtils.getInstance().showSheetDialog(this, mutableListOf("支付宝", "微信")) {
                // The sheet index follows the list order: 0 for 支付宝, 1 for 微信.
                payType = it
                when (it) {
                    0 -> findViewById<TagLayout>(ViewIds.tagPayType).setRightText("支付宝")
                    1 -> findViewById<TagLayout>(ViewIds.tagPayType).setRightText("微信")
                }
            }
        }

        findViewById<EditText>(ViewIds.editContent).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The button is enabled only when the text parses as a BigDecimal at or above
                // cashPoints. With cashPoints 100, "99.5" leaves it disabled and "100" enables it.
                // Empty or non-numeric text makes a parse throw, which is swallowed, so the button
                // stays disabled.
                var enabled = false
                try {
                    val num = BigDecimal(findViewById<EditText>(ViewIds.editContent).text.toString())
                    if (renderBean != null && num >= BigDecimal(renderBean!!.cashPoints)) {
                        enabled = true
                    }
                } catch (e: Exception) {
                }
                findViewById<TextView>(ViewIds.tvWithdraw).isEnabled = enabled
            }
        })
        findViewById<TextView>(ViewIds.tvWithdraw).run {
            // The button starts disabled until the first edit runs the watcher.
            isEnabled = false
            setOnClickListener {
                val content = this@ApplyWithdrawActivity.findViewById<EditText>(ViewIds.editContent).text.toString()
                // The typed text goes to the dialog together with the listener, which submits it
                // through any.toString().
                CustomDialogUtils.getInstance().showPwdDialog(this@ApplyWithdrawActivity, content, WithdrawPwdListener(this@ApplyWithdrawActivity))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Fetching on every resume keeps the shown points current after returning from other
        // screens.
        viewModel.getUserInfo()
    }

}
