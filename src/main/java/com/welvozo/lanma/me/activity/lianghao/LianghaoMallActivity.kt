/*
 * Shows a paged two-column grid of numbers for sale with an ad banner above it, and runs the
 * purchase of a chosen number. loadData asks the view model for one page plus the ads, and
 * LiveData observers fill the grid and banner. A purchase runs as a chain of observers: a pay type
 * is chosen, an order is created (with a password for types 2 and 3), the order is paid, and the
 * result goes to PayUtil. onResume then polls the order status until it reports 2 or 3. mPayType,
 * mOrderNo, pageNum and mIsRefresh carry state between these asynchronous steps.
 */
package com.welvozo.lanma.me.activity.lianghao

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.welvozo.common.base.BaseVBActivity
import com.welvozo.common.component.dialog.TUIKitDialog
import com.welvozo.common.util.CustomDialogUtils
import com.welvozo.common.util.OnPwdChangeListener
import com.welvozo.common.util.PayUtil
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.UiUtil
import com.welvozo.common.util.UserManager
import com.welvozo.lanma.bean.FriendGroupAd
import com.welvozo.lanma.databinding.ActivityLianghaoMallBinding
import com.welvozo.lanma.friendgroup.FriendGroupViewModel
import com.welvozo.lanma.me.activity.BeautifulAccountRightsActivity
import com.welvozo.lanma.me.adapter.LiangHaoAdapter
import com.welvozo.lanma.utils.DialogHelper
import com.welvozo.lanma.web.WebActivity
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import dialog.LuckNumberChangedEvent

class LianghaoMallActivity :
    BaseVBActivity<ActivityLianghaoMallBinding>() {
    /**
     * Sent as a string to the listing query; nothing in this class assigns it, so it stays 0.
     */
    private var luckType: Int = 0
    /**
     * Set when the user picks a pay type and read later, when the order number arrives, so the
     * payment uses the same type the order was created with.
     */
    var mPayType = 0
    /**
     * Total count reported by the server, compared with pageNum * pageSize to decide whether
     * load-more stays enabled.
     */
    private var totalItems: Int = 0
    /**
     * Passed as the first listing argument; never reassigned in this class.
     */
    private var mLuckNumber: String = ""
    /**
     * Next page to request; reset to 1 on refresh and advanced only after a response shows more
     * items remain.
     */
    private var pageNum = 1
    private var pageSize = 20
    /**
     * Tells the list observer whether the latest response replaces the grid or is appended to it;
     * a later loadData call overwrites it.
     */
    private var mIsRefresh = true
    /**
     * Order being paid; while it is non-empty each onResume queries its status, and status 2 or 3
     * clears it.
     */
    private var mOrderNo = ""

    private val mAdapter = LiangHaoAdapter()

    override fun getViewBinding() = ActivityLianghaoMallBinding.inflate(layoutInflater)

    private val viewModel: FriendGroupViewModel by lazy {
        createViewModel(FriendGroupViewModel::class.java)
    }

    /**
     * Runs every time ads arrive, and loadData refetches ads on both refresh and load-more, so the
     * banner adapter is replaced each time; an empty list hides the banner and sets no adapter.
     */
    private fun initBanner(bannerImageUrls: List<FriendGroupAd>) {
        if (bannerImageUrls.size == 0) {
            mViewBinding?.banner?.visibility = View.GONE
            return
        } else {
            mViewBinding?.banner?.visibility = View.VISIBLE
        }
        findViewById<Banner<FriendGroupAd, BannerAdapter<FriendGroupAd, BaseViewHolder>>>(R.id.banner)
            ?.setAdapter(object : BannerAdapter<FriendGroupAd, BaseViewHolder>(bannerImageUrls) {
                override fun onBindView(
                    holder: BaseViewHolder?,
                    data: FriendGroupAd?,
                    position: Int,
                    size: Int
                ) {
                    val ivImage = holder?.itemView?.findViewById<ImageView>(R.id.ivImage)
                    ivImage?.scaleType = ImageView.ScaleType.FIT_XY
                    ivImage?.let {
                        Glide.with(it.context)
                            .load(if (data?.image?.startsWith("http") == true) {
                                data.image
                            } else {
                                "https:" + data?.image
                            })
                            .into(it)
                    }
                }

                override fun onCreateHolder(
                    parent: ViewGroup?,
                    viewType: Int
                ): BaseViewHolder {
                    return BaseViewHolder(
                        layoutInflater.inflate(
                            R.layout.item_lianghao_mall_banner,
                            parent,
                            false
                        )
                    )
                }

            })
            ?.isAutoLoop(true)
            ?.setOnBannerListener(object : OnBannerListener<FriendGroupAd> {
                // Opens WebActivity with the ad title and Type 8; no address is passed from here.
                override fun OnBannerClick(data: FriendGroupAd?, position: Int) {
                    data?.let {
                        val context: Context = this@LianghaoMallActivity
                        context.startActivity(
                            Intent(context, WebActivity::class.java).apply {
                                putExtra("title", data.title)
                                putExtra("Type", 8)
                            }
                        )
                    }
                }

            })
            ?.addBannerLifecycleObserver(this)
            ?.setIndicator(CircleIndicator(this))
    }

    override fun initView() {
        UiUtil.hideSystemStatus(this)
        UiUtil.blackNavigationBar(this)
        EventBus.getDefault().register(this)
        // finishRefresh(2000) ends the spinner after two seconds at most; the list observer also
        // ends it as soon as data arrives.
        mViewBinding!!.refreshLayout.setOnRefreshListener { refreshLayout ->
            refreshLayout.finishRefresh(2000)
            loadData(true)
        }
        mViewBinding!!.refreshLayout.setOnLoadMoreListener { refreshLayout ->
            refreshLayout.finishLoadMore(2000)
            loadData(false)
        }
        mViewBinding!!.ivLeftIcon.setOnClickListener {
            finish()
        }
        // Forwards to the icon's click so both back controls go through the same finish path.
        findViewById<View>(R.id.tvLeftBack).setOnClickListener { mViewBinding!!.ivLeftIcon.performClick() }
        mViewBinding!!.tvPrivilege.setOnClickListener {
            startActivity(Intent(this, BeautifulAccountRightsActivity::class.java))
        }

        mViewBinding?.tvMyLianghao?.setOnClickListener {
            startActivity(Intent(this, MyLianghaoActivity::class.java))
        }

        mViewBinding?.rvList?.apply {
            layoutManager = GridLayoutManager(this@LianghaoMallActivity, 2)
            adapter = mAdapter
        }

        mViewBinding?.edSearch?.setOnClickListener {
            startActivity(Intent(this, LianghaoSearchActivity::class.java))
        }

        // Requested before the observers below are attached; a LiveData observer still receives
        // the latest value once it becomes active, so an early response is not lost.
        loadData(true)

        // The pair carries the total count first and the page items second.
        viewModel?.luckNumberWithTotalLV?.observe(this) {
            mViewBinding?.refreshLayout?.finishRefresh()
            mViewBinding?.refreshLayout?.finishLoadMore()
            it?.let {
                totalItems = it.first
                val list = it.second
                list?.let {
                    if (mIsRefresh) {
                        //清空数据
                        if (mAdapter.itemCount != 0) mAdapter.setList(null)
                        mAdapter.setList(list)
                    } else {
                        //加载更多
                        mAdapter.addData(list)
                    }
                }
                // Example with pageSize 20 and a total of 45: page 1 gives 20 < 45, so pageNum
                // becomes 2; page 2 gives 40 < 45, so 3; page 3 gives 60 < 45, which is false, so
                // load-more is turned off and pageNum stays 3.
                val isHasMore = pageNum * pageSize < totalItems
                mViewBinding?.refreshLayout?.setEnableLoadMore(isHasMore)
                if (isHasMore) {
                    pageNum++
                }
            }
        }

        mAdapter.setOnItemClickListener { _, view, position ->
            val data = mAdapter.getItem(position)
            // A number listed by the current user cannot be bought; the flow stops before any pay
            // dialog opens.
            if (data.targetUserId == UserManager.userId) {
                ToastUtil.toastShortMessage("无法购买本人上架的靓号")
                return@setOnItemClickListener
            }

            DialogHelper.showChoosePayDialog(
                this,
                data.gold,
                data.targetType
            ) { payType ->
                mPayType = payType.type
                when (payType.type) {
                    0 -> {
                        data.gold.toString()
                    }
                    1 -> {
                        data.gold.toString()
                    }
                    2 -> {
                        data.gold.toString()
                    }
                    3 -> {
                        data.gold.toString()
                    }
                }

                // Types 2 and 3 need a password, so the order is created only once the password is
                // complete and the password is sent with it; other types create the order at once
                // with a null password.
                if (payType.type == 2 || payType.type == 3) {
                    CustomDialogUtils.getInstance()
                        .showPwdDialog(this, "", object : OnPwdChangeListener {
                            override fun onChange(pwd: String, obj: Any?) {
                                super.onChange(pwd, obj)
                            }

                            override fun onPasswordComplete(pwd: String, obj: Any?) {
                                viewModel.addOrderLuckNumber(
                                    data.number,
                                    data.targetType,
                                    payType.type,
                                    pwd
                                )
                            }
                        })
                } else {
                    // 创建订单
                    viewModel.addOrderLuckNumber(data.number, data.targetType, payType.type, null)
                }
            }
        }

        // The order number arrives here: the password dialog is closed, the number is kept for
        // status polling, and payment is requested with the pay type stored when the user chose
        // it.
        viewModel?.luckNumberOderLV?.observe(this) {
            it?.let {
                CustomDialogUtils.getInstance()
                    .hidePwdDialog()
                mOrderNo = it
                viewModel.luckNumberPayOrder(
                    mOrderNo,
                    mPayType
                )
            }
        }

        // The list is reloaded first, so it refreshes even on the early return; the payment
        // payload is handed to PayUtil only when an order number is held.
        viewModel?.createSBOrderLV?.observe(this) {
            loadData(true)
            it?.let {
                if (mOrderNo.isEmpty()) {
                    ToastUtil.toastShortMessage("订单号为空")
                    return@observe
                }
                PayUtil.payLianghaoOrder(
                    it,
                    this,
                    mOrderNo
                )
            }
        }

        viewModel?.adDatasLV?.observe(this) { ads ->
            ads?.let {
                initBanner(it)
            }
        }

        // Status 2 shows the success dialog and status 3 a failure toast; both clear mOrderNo so
        // polling stops and reload the list. Any other status keeps the order, so the next
        // onResume queries it again.
        viewModel?.queryOrderStatusLV?.observe(this) { data ->
            data?.let {
                when (data.payStatus) {
                    2 -> {
                        mOrderNo = ""
                        // 支付成功
                        showLuckNumberPaySuccessDialog()
                        loadData(true)
                    }

                    3 -> {
                        mOrderNo = ""
                        // 支付失败
                        ToastUtil.toastShortMessage("支付失败")
                        loadData(true)
                    }
                }
            }
        }

        viewModel?.luckNumberPaySuccessLV?.observe(this) {
            if (it == true) {
                // Reset to null before showing the dialog so that an observer attached later does
                // not receive the true value again and show a second dialog.
                viewModel.luckNumberPaySuccessLV.value = null
                showLuckNumberPaySuccessDialog()
                loadData(true)
            }
        }
    }

    /**
     * On refresh the page index goes back to 1; on load-more the pageNum already advanced by the
     * list observer is used.
     */
    private fun loadData(isRefresh: Boolean) {
        mIsRefresh = isRefresh
        if (mIsRefresh) {
            pageNum = 1
        }
        viewModel.listSysLuckNumberByApp(
            mLuckNumber,
            luckType.toString(),
            pageNum.toString(),
            pageSize.toString()
        )
        viewModel?.getAdList("2")
    }

    // 显示 dialog
    private fun showLuckNumberPaySuccessDialog() {
        // Showing a dialog on a finishing or destroyed activity would fail with a window error, so
        // the dialog is skipped in that case.
        if (!this.isFinishing && !this.isDestroyed) {
            TUIKitDialog(this).builder()
                .setCancelable(false)
                .setCancelOutside(false)
                .setContent("购买成功，请至靓号仓库中查看")
                .setPositiveButton("确认"
                ) { dialog ->
                }
                .show()
        }
    }

    override fun onDestroy() {
        // Undoes the register(this) registration made in initView, before the activity is torn down.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Delivered on the main thread, so the reload can touch views; events whose isRefresh() is
     * false are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(event: LuckNumberChangedEvent) {
        if (event.isRefresh()) {
            loadData(true)
        }
    }

    /**
     * After the app returns from a payment screen, this checks the status of any pending order;
     * the status observer above handles the result.
     */
    override fun onResume() {
        super.onResume()
        if (mOrderNo != "") {
            viewModel.queryOrderStatus(mOrderNo)
        }
    }
}
