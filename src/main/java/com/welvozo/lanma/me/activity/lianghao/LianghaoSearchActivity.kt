/*
 * Lets the user search for a number, browse a paged grid of similar numbers and buy one. Typing
 * four or more characters sends two FriendGroupViewModel requests. listSysLuckNumberByApp fills
 * the similar list and verifyNumberByApp looks for an exact match, and each answer arrives through
 * its own LiveData observer. A purchase runs as a chain: showPayDialog places an order,
 * luckNumberOderLV returns the order number, luckNumberPayOrder either reports success or yields
 * data for PayUtil, and onResume polls the order status until it settles. loadData and the list
 * observer share the paging state in pageNum, mIsRefresh and totalItems.
 */
package com.welvozo.lanma.me.activity.lianghao

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.melmezo.lanma.R
import com.welvozo.common.base.BaseVBActivity
import com.welvozo.common.component.dialog.TUIKitDialog
import com.welvozo.common.util.CustomDialogUtils
import com.welvozo.common.util.OnPwdChangeListener
import com.welvozo.common.util.PayUtil
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.UiUtil
import com.welvozo.common.util.UserManager
import com.welvozo.lanma.bean.LuckNumberBean
import com.welvozo.lanma.databinding.ActivityLianghaoSearchBinding
import com.welvozo.lanma.friendgroup.FriendGroupViewModel
import com.welvozo.lanma.me.adapter.LiangHaoAdapter
import com.welvozo.lanma.utils.DialogHelper

class LianghaoSearchActivity : BaseVBActivity<ActivityLianghaoSearchBinding>() {
    /**
     * Nothing here changes it, so every request sends the type as "0".
     */
    private var luckType:Int = 0

    /**
     * Set when a payment method is picked, then passed to luckNumberPayOrder once the order number
     * arrives.
     */
    private var mPayType = 0
    /**
     * Target user from the last failed exact search, sent with the feedback request; a blank id is
     * kept as null.
     */
    private var mTargetUserId: String? = null

    private var totalItems: Int = 0
    private var mLuckNumber: String = ""
    /**
     * Next page to request; loadData resets it only on refresh, and the list observer advances it
     * after each page.
     */
    private var pageNum: Int = 1
    private var pageSize: Int = 10
    /**
     * Tells the list observer whether a page replaces the grid or is appended to it.
     */
    private var mIsRefresh: Boolean = true
    /**
     * Type string from the last failed exact search, sent back with the feedback request.
     */
    private var mType = "0"
    private val mAdapter = LiangHaoAdapter()
    /**
     * Holds at most the one exact match, shown in a single column above the two-column similar
     * list.
     */
    private val mSearchAdapter = LiangHaoAdapter()

    /**
     * Non-empty while a payment awaits confirmation; onResume polls with it, and a settled status
     * clears it.
     */
    private var mOrderNo = ""
    private val viewModel by lazy {
        createViewModel(FriendGroupViewModel::class.java)
    }

    private fun showLuckNumberPaySuccessDialog() {
        // Showing a dialog on an activity that is finishing or destroyed fails with a window token
        // error, so the dialog is skipped then.
        if (!isFinishing && !isDestroyed) {
            TUIKitDialog(this).builder()
                .setCancelable(false)
                .setCancelOutside(false)
                .setContent("购买成功，请至靓号仓库中查看")
                .setPositiveButton("确认") { }
                .show()
        }
    }

    private fun showPayDialog(data: LuckNumberBean) {
        // Numbers listed by the current user are refused before any payment dialog opens.
        if (data.targetUserId == UserManager.getUserId()) {
            ToastUtil.toastShortMessage("无法购买本人上架的靓号")
            return
        }

        DialogHelper.showChoosePayDialog(this, data.gold, data.targetType) {
            mPayType = it.type
            // Methods 2 and 3 ask for a password before ordering; the others order at once with a
            // null password.
            if (it.type == 2 || it.type == 3) {
                CustomDialogUtils.getInstance()
                    .showPwdDialog(this, "", object : OnPwdChangeListener {
                        override fun onPasswordComplete(password: String, any: Any?) {
                            super.onPasswordComplete(password, any)
                            viewModel.addOrderLuckNumber(data.number, data.targetType, it.type, password)
                        }

                    })
            } else {
                viewModel.addOrderLuckNumber(data.number, data.targetType, it.type, null)
            }
        }
    }

    override fun initView() {
        UiUtil.blackNavigationBar(this)
        getMViewBinding()?.ivLeftIcon?.setOnClickListener {
            finish()
        }
        // The text back button reuses the icon's click handler, so both close the screen.
        findViewById<View>(R.id.tvLeftBack).setOnClickListener { getMViewBinding()?.ivLeftIcon?.performClick() }

        loadData(true)

        getMViewBinding()?.edSearch?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                mLuckNumber = p0.toString()
                // Shorter input triggers no request, so the lists keep their last results.
                if (mLuckNumber.length >= 4) {
                    // loadData(true) resets pageNum to 1 first, so the exact-match request below
                    // always asks for page "1".
                    loadData(true)
                    viewModel.verifyNumberByApp(p0.toString(),luckType.toString(), pageNum.toString(), pageSize.toString())
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

        })

        getMViewBinding()?.edSearch?.requestFocus()

        getMViewBinding()?.rvList?.apply {
            adapter = mSearchAdapter
            layoutManager = GridLayoutManager(this@LianghaoSearchActivity, 1)
        }

        getMViewBinding()?.rvLianghaoList?.apply {
            adapter = mAdapter
            layoutManager = GridLayoutManager(this@LianghaoSearchActivity, 2)
        }

        getMViewBinding()?.tvSubmit?.setOnClickListener {
            getMViewBinding()?.tvSubmit?.visibility = View.GONE
            viewModel.addSysLuckNumberMsg(
                mLuckNumber, null, null, mTargetUserId, null, null, mType, UserManager.getUserId(), null
            )
            var content = getMViewBinding()?.tvSearchTips?.text?.toString() ?: ""
            content = content.replace("点击立即反馈", "反馈成功")
            getMViewBinding()?.tvSearchTips?.text = content
            ToastUtil.toastShortMessage("反馈成功!")
        }

        viewModel.queryOrderStatusLV.observe(this) {
            if (it != null) {
                // Only status 2 (success) and 3 (failure) clear mOrderNo; any other status leaves
                // it set, so the next onResume queries again.
                when(it.payStatus) {
                    2 -> {
                        this.mOrderNo = ""
                        showLuckNumberPaySuccessDialog()
                        loadData(true)
                        if (mLuckNumber.length >= 4) {
                            viewModel.verifyNumberByApp(mLuckNumber,luckType.toString(), pageNum.toString(), pageSize.toString())
                        }
                    }
                    3 -> {
                        this.mOrderNo = ""
                        ToastUtil.toastShortMessage("支付失败")
                        loadData(true)
                    }
                }

            }
        }

        viewModel.luckNumberSearchLV.observe(this) {
            // A null sysLuckNumber means no purchasable match, and the returned type picks the
            // message. For example, type "1" shows the transfer-notice button, and type "2" shows
            // the server text in first. Any other type leaves the previous tip text in place.
            if (it?.second?.sysLuckNumber == null) {
                getMViewBinding()?.viewSearchEmpty?.visibility = View.VISIBLE
                getMViewBinding()?.tvSubmit?.text = "立即反馈"
                this.mType = it?.second?.type.toString()
                this.mTargetUserId = if (it?.second?.targetUserId.isNullOrEmpty()) null else  it?.second?.targetUserId
                when(it?.second?.type) {
                    "0" -> {
                        getMViewBinding()?.tvSearchTips?.text = "该靓号暂未上架，点击立即反馈，上架后通过消息助手通知您。"
                        getMViewBinding()?.tvSubmit?.visibility = View.VISIBLE
                        getMViewBinding()?.tvSubmit?.text = "立即反馈"
                    }
                    "1" -> {
                        getMViewBinding()?.tvSearchTips?.text = "该靓号已出售，\n点击转让通知我，该靓号上架转让，会通过消息助手通知您。"
                        getMViewBinding()?.tvSubmit?.visibility = View.VISIBLE
                        getMViewBinding()?.tvSubmit?.text = "转让通知我"
                    }
                    "2" -> {
                        getMViewBinding()?.tvSearchTips?.text = it?.first
                        getMViewBinding()?.tvSubmit?.visibility = View.GONE
                    }
                    "3" -> {
                        getMViewBinding()?.tvSearchTips?.text = "该靓号已存在您个人仓库中"
                        getMViewBinding()?.tvSubmit?.visibility = View.GONE
                    }
                }
                mSearchAdapter.setList(null)
            } else {
                getMViewBinding()?.viewSearchEmpty?.visibility = View.GONE

                // The exact match replaces any rows left from an earlier search.
                mSearchAdapter.setList(listOf(it.second!!.sysLuckNumber!!))
            }
        }

        // page.first is the server's total count and page.second is the rows of this page.
        viewModel.luckNumberWithTotalLV.observe(this) { page ->
            totalItems = page?.first ?: 0
            val it = page?.second
            getMViewBinding()?.refreshLayout?.finishRefresh()
            getMViewBinding()?.refreshLayout?.finishLoadMore()

            // Drop the searched number itself from the similar-number list
            if (mLuckNumber.isNotEmpty() && !it.isNullOrEmpty()) {
                // Only the first row equal to the search text is removed; the empty check below
                // runs after removal, so a page holding only that number shows the empty view.
                for ((idx, bean) in it.withIndex()) {
                    if (bean.number == mLuckNumber) {
                        (it as MutableList).removeAt(idx)
                        break
                    }
                }
            }

            if (mIsRefresh) mAdapter.setList(it) else if (it != null) mAdapter.addData(it)
            if (it.isNullOrEmpty()) {
                getMViewBinding()?.viewSimilarEmpty?.visibility = View.VISIBLE
                getMViewBinding()?.refreshLayout?.visibility = View.GONE
            } else {
                getMViewBinding()?.viewSimilarEmpty?.visibility = View.GONE
                getMViewBinding()?.refreshLayout?.visibility = View.VISIBLE
            }

            // With pageSize 10 and totalItems 25: after page 1, 10 < 25 so pageNum becomes 2;
            // after page 2, 20 < 25 so it becomes 3. After page 3, 30 < 25 is false, so load-more
            // is disabled and pageNum stays 3.
            val hasMore = pageNum * pageSize < totalItems
            getMViewBinding()?.refreshLayout?.setEnableLoadMore(hasMore)
            if (hasMore) pageNum++
        }

        mAdapter.setOnItemClickListener { _, _, position ->
            showPayDialog(mAdapter.getItem(position))
        }

        mSearchAdapter.setOnItemClickListener { _, _, position ->
            showPayDialog(mSearchAdapter.getItem(position))
        }

        viewModel.luckNumberOderLV.observe(this) {
            if (it != null) {
                // An order number means the password was accepted, so the password dialog can
                // close before payment starts.
                CustomDialogUtils.getInstance().hidePwdDialog()
                this.mOrderNo = it
                viewModel.luckNumberPayOrder(it, mPayType)
            }
        }

        viewModel.luckNumberPaySuccessLV.observe(this) {
            if (it == true) {
                // LiveData replays its last value to new observers; clearing it keeps the success
                // dialog from showing again after the observer re-attaches.
                viewModel.luckNumberPaySuccessLV.value = null
                showLuckNumberPaySuccessDialog()
                loadData(true)
                if (mLuckNumber.length >= 4) {
                    viewModel.verifyNumberByApp(mLuckNumber,luckType.toString(), pageNum.toString(), pageSize.toString())
                }
            }
        }

        viewModel.createSBOrderLV.observe(this) {
            // Runs on every emission, even a null one, before the order number is checked.
            loadData(true)
            if (it != null) {
                if (mOrderNo.isEmpty()) {
                    ToastUtil.toastShortMessage("订单号为空")
                    return@observe
                }
                // Hands the payment data and order number to PayUtil; the outcome is checked later
                // through queryOrderStatus in onResume.
                PayUtil.payLianghaoOrder(it, this, mOrderNo)
            }
        }

        getMViewBinding()?.refreshLayout?.setOnRefreshListener {
            // Caps the spinner at two seconds; the list observer also stops it as soon as a page
            // arrives.
            it.finishRefresh(2000)
            loadData(true)
        }
        getMViewBinding()?.refreshLayout?.setOnLoadMoreListener {
            it.finishLoadMore(2000)
            loadData(false)
        }
    }

    /**
     * isRefresh true starts over at page 1 and replaces the grid; false requests the pageNum the
     * observer last advanced to and appends.
     */
    fun loadData(isRefresh: Boolean) {
        mIsRefresh = isRefresh
        if (isRefresh) pageNum = 1

        viewModel.listSysLuckNumberByApp(mLuckNumber,luckType.toString(), pageNum.toString(), pageSize.toString())
    }

    override fun onResume() {
        super.onResume()
        // Returning from the payment flow lands here, so the pending order's status is fetched
        // before anything else settles it.
        if (mOrderNo != "") {
            viewModel.queryOrderStatus(mOrderNo)
        }
    }
    override fun getViewBinding() = ActivityLianghaoSearchBinding.inflate(layoutInflater)
}
