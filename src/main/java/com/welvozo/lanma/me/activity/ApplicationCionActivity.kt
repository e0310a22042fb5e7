/*
 * Sells coins through either a grid of preset packages or a custom coin count, then drives payment
 * and reports the result. `adapter.selectPosition` is the mode switch: an index of 0 or more buys
 * that package, and -1 means the custom input is in use. Clicking confirm checks the agreement box
 * and shows the pay-type dialog. It then creates an order, and `createCoinOrderLV` triggers
 * `payOrder`, whose result starts `PayUtil`. A TUICore "orderPaySuccess" event then queries the
 * order state and shows a toast. The event is registered in `initView` and unregistered in
 * `onDestroy`.
 */
package com.welvozo.lanma.me.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melmezo.lanma.R
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.interfaces.ITUINotification
import com.welvozo.common.base.BaseVBActivity
import com.welvozo.common.util.CustomDialogUtils
import com.welvozo.common.util.PayUtil
import com.welvozo.common.util.ScreenUtil
import com.welvozo.common.util.ToastUtil
import com.welvozo.lanma.bean.CustomCoinRechargeRatio
import com.welvozo.lanma.databinding.ActivityApplicationCoinBinding
import com.welvozo.lanma.me.MeViewModel
import com.welvozo.lanma.utils.formatDecimal
import com.welvozo.lanma.web.WebActivity
import kotlin.math.min

class ApplicationCionActivity : BaseVBActivity<ActivityApplicationCoinBinding>() {
    /**
     * Shared by the grid layout manager and the item decoration's column maths, so both always
     * agree on the column count.
     */
    private val spanCount = 3
    private val adapter by lazy { CoinPkgAdapter() }
    /**
     * Stays null until the ratio LiveData delivers a value; until then `getCustomAmount` returns
     * null and custom purchases are refused.
     */
    private var customRechargeRatio: CustomCoinRechargeRatio? = null
    override fun getViewBinding(): ActivityApplicationCoinBinding? {
        return ActivityApplicationCoinBinding.inflate(layoutInflater)
    }

    /**
     * Accepts only a positive whole number; blank, decimal, overflowing or non-positive text shows
     * a toast and yields null.
     */
    private fun getCustomCoinCount(): Long? {
        val count = mViewBinding?.etCustomCoin?.text?.toString()?.trim()?.toLongOrNull()
        if (count == null || count <= 0) {
            ToastUtil.toastShortMessage("请输入大于0的整数钻石数量")
            return null
        }
        return count
    }

    /**
     * Parses the input again without a toast, because the caller has already validated it through
     * `getCustomCoinCount`.
     */
    private fun getCustomAmount(): Double? {
        val count = mViewBinding?.etCustomCoin?.text?.toString()?.trim()?.toLongOrNull() ?: return null
        if (count <= 0) {
            return null
        }
        val ratioBean = customRechargeRatio ?: return null
        val diamonds = ratioBean.coinAmount ?: return null
        val amount = ratioBean.amount ?: return null
        if (diamonds <= 0 || amount <= 0) {
            return null
        }
        // Multiplying before dividing, in Double, keeps the fraction: 250 coins at a ratio of 10
        // for 100 coins gives 250 × 10 / 100 = 25.0.
        return count.toDouble() * amount / diamonds
    }

    /**
     * Runs 250 ms after the click or focus event and scrolls only downward, by just enough to
     * bring the input's bottom edge into view.
     */
    private fun scrollCustomInputAboveKeyboard() {
        mViewBinding?.scrollView?.postDelayed({
            val editText = mViewBinding?.etCustomCoin ?: return@postDelayed
            val scrollView = mViewBinding?.scrollView ?: return@postDelayed
            // Keep a little breathing room above the keyboard instead of pinning the input to the very top.
            val verticalPadding = ScreenUtil.dip2px(16f)
            val inputRect = Rect()
            val scrollRect = Rect()
            val displayFrame = Rect()
            editText.getGlobalVisibleRect(inputRect)
            scrollView.getGlobalVisibleRect(scrollRect)
            window.decorView.getWindowVisibleDisplayFrame(displayFrame)

            // Use the visible area above the keyboard instead of the full screen so the focused input stays on screen.
            val visibleBottom = min(scrollRect.bottom, displayFrame.bottom) - verticalPadding
            // For example, with the scroll view ending at 2000 px, the display frame at 1200 px
            // and 48 px of padding, the visible bottom is 1152; an input ending at 1500 scrolls by
            // 348.
            val deltaY = inputRect.bottom - visibleBottom
            if (deltaY > 0) {
                scrollView.smoothScrollBy(0, deltaY)
            }
        }, 250)
    }

    override fun keyBordEnable(): Boolean {
        return true
    }

    override fun initView() {
        super.initView()
        // Paired with `unRegisterEvent` in `onDestroy`; the callback reads the order number from
        // the event parameters.
        TUICore.registerEvent("orderPay", "orderPaySuccess", notification)
        initRechargeList()
        initCustomRecharge()
        initAgreement()
        mViewBinding?.ivBack?.setOnClickListener {
            finish()
        }
        // The alternative back view reuses the `ivBack` click, so both close the screen the same
        // way.
        findViewById<View>(R.id.tvLeftBack).setOnClickListener { mViewBinding?.ivBack?.performClick() }
        mViewBinding?.tagDetails?.setOnClickListener {
            startActivity(Intent(this, ApplicationCoinDetailsActivity::class.java))
        }
        mViewBinding?.balanceCard?.setOnClickListener {
            startActivity(Intent(this, ApplicationCoinDetailsActivity::class.java))
        }
        viewModel.userInfoLV.observe(this) {
            if (it != null) {
                mViewBinding?.tvCoinMoney?.text = it.gold
                mViewBinding?.tvBindGold?.text = it.giveGold ?: ""
            }
        }
        viewModel.appCoinPkgLV.observe(this) {
            if (!it.isNullOrEmpty()) {
                // Keeps a stale index in range when the list shrinks; a -1 (custom mode) is left
                // untouched, so custom mode survives a reload.
                if (adapter.selectPosition >= it.size) {
                    adapter.selectPosition = 0
                }
                adapter.setList(it)
            }
        }
        viewModel.customCoinRechargeRatioLV.observe(this) {
            customRechargeRatio = it
        }
        viewModel.queryOrderStateLV.observe(this) {
            hideProgress()
            val detail = it.second
            if (detail != null) {
                // Status 2 shows a toast and reloads user info so the balance updates; status 3
                // only shows a toast; any other value asks the user to check later.
                if (detail.payStatus == 2) {
                    ToastUtil.toastShortMessage("支付成功")
                    viewModel.getUserInfo()
                } else if (detail.payStatus == 3) {
                    ToastUtil.toastShortMessage("支付失败")
                } else {
                    ToastUtil.toastShortMessage("请稍后查询支付结果")
                }
            }
        }
        viewModel.payOrderLV.observe(this) {
            hideProgress()
            val isTu = it.first
            val payInfo = it.third
            val orderNo = it.second
            // Payment starts only when the first flag is true and pay info is present; otherwise
            // the progress is only hidden.
            if (isTu && payInfo != null) {
                PayUtil.payOrder(payInfo, this, orderNo)
            }
        }
        viewModel.createCoinOrderLV.observe(this) {
            hideProgress()
            val orderNo = it.first
            val payType = it.second.toInt()
            // An empty order number stops the flow here after the progress is hidden, with no
            // message.
            if (!orderNo.isNullOrEmpty()) {
                viewModel.payOrder(orderNo, payType)
            }
        }
        mViewBinding?.llAgreementContainer?.setOnClickListener {
            mViewBinding?.ivAgreementCheck?.isSelected = !(mViewBinding?.ivAgreementCheck?.isSelected ?: false)
        }
        mViewBinding?.ivAgreementCheck?.setOnClickListener {
            mViewBinding?.ivAgreementCheck?.isSelected = !(mViewBinding?.ivAgreementCheck?.isSelected ?: false)
        }
        mViewBinding?.tvSure?.setOnClickListener {
            if (!checkAgreement()) {
                return@setOnClickListener
            }
            // Zero or more means a grid package is chosen; -1, set when the custom input takes
            // focus, routes to the custom branch.
            if (adapter.selectPosition >= 0) {
                val pkg = adapter.data.getOrNull(adapter.selectPosition)
                if (pkg == null) {
                    ToastUtil.toastShortMessage("请选择充值金额")
                    return@setOnClickListener
                }
                CustomDialogUtils.getInstance().showChoosePayDialog(
                    this,
                    "¥${pkg.price}"
                ) {
                    showProgress()
                    viewModel.createCoinOrder(pkg.id, it.type)
                }
            } else {
                // `getCustomCoinCount` shows its own toast on bad input; a null amount below means
                // the ratio is missing or non-positive.
                val count = getCustomCoinCount() ?: return@setOnClickListener
                val amount = getCustomAmount()
                if (amount == null) {
                    ToastUtil.toastShortMessage("获取充值金额失败，请稍后重试")
                    return@setOnClickListener
                }
                CustomDialogUtils.getInstance().showChoosePayDialog(
                    this,
                    "¥${amount.formatDecimal()}"
                ) {
                    showProgress()
                    viewModel.createCustomCoinOrder(count, it.type)
                }
            }
        }
        // The package list and the ratio load in parallel, so the custom amount can fail until the
        // ratio arrives.
        viewModel.getAppCoinPkgs()
        viewModel.getCustomCoinRechargeRatio()
    }

    /**
     * Notifies only on a real change, which avoids rebinding the whole grid on every keystroke.
     */
    private fun clearSelectedPackage() {
        if (adapter.selectPosition != -1) {
            adapter.selectPosition = -1
            adapter.notifyDataSetChanged()
        }
    }

    private fun initCustomRecharge() {
        // Both the click and the focus gain switch to custom mode: clicking an already focused
        // field fires no focus change.
        mViewBinding?.etCustomCoin?.setOnClickListener {
            clearSelectedPackage()
            scrollCustomInputAboveKeyboard()
        }
        mViewBinding?.etCustomCoin?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                clearSelectedPackage()
                scrollCustomInputAboveKeyboard()
            }
        }
        mViewBinding?.etCustomCoin?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // The focus check keeps text changes made while the field is unfocused from dropping
            // the selected package.
            override fun afterTextChanged(s: Editable?) {
                if (mViewBinding?.etCustomCoin?.hasFocus() == true) {
                    clearSelectedPackage()
                }
            }
        })
    }

    private fun initAgreement() {
        val agreement = "我已阅读并同意充值协议"
        val spannableString = SpannableStringBuilder(agreement)
        val clickableSpan = createClickableSpan()
        // Characters 7 to 11 are the last four of the 11-character text, so only that tail is
        // clickable.
        spannableString.setSpan(clickableSpan, 7, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mViewBinding?.tvAgreement?.movementMethod = LinkMovementMethod.getInstance()
        mViewBinding?.tvAgreement?.highlightColor = Color.TRANSPARENT
        mViewBinding?.tvAgreement?.text = spannableString
        // Starts unchecked, so `checkAgreement` blocks payment until the user toggles the box.
        mViewBinding?.ivAgreementCheck?.isSelected = false
    }

    private fun createClickableSpan(): ClickableSpan {
        return object : ClickableSpan() {
            override fun onClick(view: View) {
                startActivity(Intent(this@ApplicationCionActivity, WebActivity::class.java).apply {
                    putExtra("Type", 17)
                })
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#00c8ff")
                ds.linkColor = Color.TRANSPARENT
                ds.bgColor = Color.TRANSPARENT
                ds.isUnderlineText = false
                ds.clearShadowLayer()
            }
        }
    }

    /**
     * The selected state of the check icon is the only agreement flag; the container and the icon
     * both toggle it.
     */
    private fun checkAgreement(): Boolean {
        if (mViewBinding?.ivAgreementCheck?.isSelected != true) {
            ToastUtil.toastShortMessage("请勾选并阅读充值协议")
            return false
        }
        return true
    }

    /**网格列表 Item间距**/
    private fun initRechargeList() {
        mViewBinding?.rvList?.let {
            it.layoutManager = GridLayoutManager(this, spanCount)
            it.adapter = adapter
            it.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
                ) {
                    val position = parent.getChildAdapterPosition(view)
                    if (position == RecyclerView.NO_POSITION) return
                    // With 3 columns, column 0 gets 0 on the left and `space` on the right, column
                    // 1 gets `space` on both sides, and column 2 gets `space` on the left and 0 on
                    // the right, so adjacent items are 10 dp apart.
                    val column = position % spanCount
                    val space = ScreenUtil.dip2px(10f) / 2

                    outRect.left = if (column == 0) 0 else space
                    outRect.right = if (column == spanCount - 1) 0 else space
                    outRect.bottom = ScreenUtil.dip2px(10f)
                }
            })
        }

        // Clearing the input's focus makes its focus listener see `hasFocus == false`, so the new
        // selection is not reset to -1.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.selectPosition = position
            mViewBinding?.etCustomCoin?.clearFocus()
            adapter.notifyDataSetChanged()
        }
    }

    private val viewModel: MeViewModel by lazy { createViewModel(MeViewModel::class.java) }
    /**
     * Refreshes the balance each time the screen returns, for example after the payment flow or
     * the details screen.
     */
    override fun onResume() {
        super.onResume()
        viewModel.getUserInfo()
    }

    /**
     * Ignores the key and subKey because it is registered only for the order-pay success event; a
     * missing or empty order number does nothing.
     */
    private val notification: ITUINotification by lazy {
        ITUINotification { key, subKey, param ->
            val orderNo = param?.get("orderNo")?.toString()
            if (!orderNo.isNullOrEmpty()) {
                showProgress()
                viewModel.queryOrderState(orderNo)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        TUICore.unRegisterEvent(notification)
    }
}
