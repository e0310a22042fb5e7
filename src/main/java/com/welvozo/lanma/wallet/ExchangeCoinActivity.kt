/*
 * Converts points into diamonds. It shows the points, frozen points and exchange ratio from the
 * view model, plus a "全部" span that fills the amount. The exchange button checks the input and
 * then opens a password dialog with ExchangePwdListener. A true exchangeCoinLV hides the dialog,
 * shows a toast and fetches user info again.
 */
package com.welvozo.lanma.wallet

import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.widget.EditText
import android.widget.TextView
import com.melmezo.lanma.R
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.util.CustomDialogUtils
import com.welvozo.common.util.ToastUtil
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.me.MeViewModel
import java.math.BigDecimal

class ExchangeCoinActivity : BaseActivity() {

    val viewModel by lazy { createViewModel(MeViewModel::class.java) }

    override fun getContentLayoutId() = R.layout.activity_exchange_coin

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topBar.setTitle("兑换钻石")

        //观察兑换钻石
        viewModel.exchangeCoinLV.observe(this) {
            if (it) {
                CustomDialogUtils.getInstance().hidePwdDialog()
                ToastUtil.toastShortMessage("兑换成功")
                viewModel.getUserInfo()
            }
        }

        //观察用户信息
        viewModel.userInfoLV.observe(this) {
            if (it != null) {
                // Null points display as empty text.
                findViewById<TextView>(ViewIds.tvIntegral).text = it.points ?: ""
                findViewById<TextView>(ViewIds.tvFreezeIntegral).text = "冻结积分：${it.freezePoints ?: ""}"
                val content = "当前积分 ${it.points} 全部"
                val spannableStringBuilder = SpannableStringBuilder(content)
                // The span covers the last 2 characters, "全部". For example, "当前积分 50 全部" has
                // length 10, so the span runs from 8 to 10.
                spannableStringBuilder.setSpan(ExchangeAllSpan(this, it), content.length - 2, content.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                findViewById<TextView>(ViewIds.tvBalance).text = spannableStringBuilder
                findViewById<TextView>(ViewIds.tvBalance).movementMethod = LinkMovementMethod.getInstance()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    findViewById<TextView>(ViewIds.tvBalance).defaultFocusHighlightEnabled = false
                }
                findViewById<TextView>(ViewIds.tvBalance).highlightColor = 0
            }
        }

        //观察兑换钻石提示信息
        viewModel.exchangeCoinRenderLV.observe(this) {
            // The progress indicator is hidden on any render result, including null, which pairs
            // it with the showProgress call before the request.
            hideProgress()
            if (it != null) {
                findViewById<TextView>(ViewIds.tvExchangeInfo).text = "${it.platformPoints}积分可兑换${it.platformCoin}钻石"
            }
        }
        // The indicator shown here is hidden only by the render observer above.
        showProgress()
        viewModel.renderExchangeCoin()

        findViewById<TextView>(ViewIds.tvExchange).setOnClickListener {
            val content = findViewById<EditText>(ViewIds.editNum).text.toString()
            if (content.isEmpty()) {
                ToastUtil.toastShortMessage("请输入兑换积分")
                return@setOnClickListener
            }
            // Text that does not parse becomes null and counts as zero, so "abc", "0" and "-5" all
            // get the same toast. "0.5" passes, and nothing here compares the amount with the
            // available points.
            if ((content.toBigDecimalOrNull() ?: BigDecimal.ZERO) <= BigDecimal.ZERO) {
                ToastUtil.toastShortMessage("兑换积分必须大于0")
                return@setOnClickListener
            }
            // The text is handed to the dialog with the listener, which submits it as the amount.
            CustomDialogUtils.getInstance().showPwdDialog(this, content, ExchangePwdListener(this))
        }
    }

    override fun onResume() {
        super.onResume()
        // User info is fetched on every resume so the displayed points stay current.
        viewModel.getUserInfo()
    }
}
