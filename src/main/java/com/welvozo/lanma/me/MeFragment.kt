/*
 * Builds the profile tab. It shows a header with avatar, name, ID, signature, level and VIP badge,
 * a staggered grid of four feature cards, a four-column store menu and a one-column service menu.
 * initView sets up layout managers and adapters, calls initData to fill the menus and initListener
 * to wire clicks, then observes MeViewModel LiveData and starts a pull-to-refresh that loads user
 * info. Menu taps are resolved by list position, so the label lists in initData and the when
 * branches in initListener must keep the same order. The TUICore listener registered in initView
 * is removed in onDestroy, and onResume reloads user info and the enterprise badge each time the
 * tab returns.
 */
package com.welvozo.lanma.me

import android.content.Intent
import android.graphics.LinearGradient
import android.graphics.Shader
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.melmezo.lanma.R
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.interfaces.ITUINotification
import com.welvozo.common.base.BaseVBFragment
import com.welvozo.common.component.dialog.TUIKitDialog
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.common.constanst.Constant
import com.welvozo.common.util.SupplierManager
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.visibilty
import com.welvozo.common.widget.IconAnimationHelper
import com.welvozo.lanma.databinding.FragmentMeBinding
import com.welvozo.lanma.foldercollection.FileHomeActivity
import com.welvozo.lanma.me.activity.AboutUsActivity
import com.welvozo.lanma.me.activity.ApplicationCionActivity
import com.welvozo.lanma.me.activity.ContactCustomerServiceActivity
import com.welvozo.lanma.me.activity.EditProfileActivity
import com.welvozo.lanma.me.activity.FeedBackAndHelpActivity
import com.welvozo.lanma.me.activity.MyQRCardActivity
import com.welvozo.lanma.me.activity.SetSecurityProblemActivity
import com.welvozo.lanma.me.activity.SettingActivity
import com.welvozo.lanma.me.activity.SystemMessageActivity
import com.welvozo.lanma.me.activity.ValidateSecurityPhoneActivity
import com.welvozo.lanma.me.activity.VipFunctionActivity
import com.welvozo.lanma.me.activity.lianghao.LianghaoMallActivity
import com.welvozo.lanma.me.adapter.MeMuneAdapter
import com.welvozo.lanma.me.adapter.StoreMenuAdapter
import com.welvozo.lanma.store.DistributionChooseActivity
import com.welvozo.lanma.store.DistributionManagerActivity
import com.welvozo.lanma.store.GoodManagerActivity
import com.welvozo.lanma.store.MyDeliveryAddressActivity
import com.welvozo.lanma.store.MyOrderActivity
import com.welvozo.lanma.store.StoreSettingActivity
import com.welvozo.lanma.supplier.PcAddressActivity
import com.welvozo.lanma.supplier.RegisterSupplierResultActivity
import com.welvozo.lanma.wallet.PaySettingActivity
import com.welvozo.lanma.wallet.WalletActivity

/**
 * Keeps only two pieces of its own state, userPhone and the shop switch flag; everything else on
 * screen is written straight from MeViewModel LiveData as values arrive.
 */
class MeFragmentKt : BaseVBFragment<FragmentMeBinding>() {

    /**
     * Starts false and becomes true only when shopSwitchLV emits true; a null or false emission
     * keeps it false. Until the first response, tapping the number mall card shows the coming-soon
     * dialog.
     */
    private var isShopSwitchEnabled = false
    private val storeMenuAdapter = StoreMenuAdapter()
    private val otherMenuAdapter = StoreMenuAdapter(true)
    private val menuAdapter = MeMuneAdapter()
    private val viewModel: MeViewModel by lazy { createViewModel(MeViewModel::class.java) }
    /**
     * Empty until the first non-null user info arrives, so a security-data result that lands
     * before that passes an empty phone to ValidateSecurityPhoneActivity.
     */
    private var userPhone: String = ""

    override fun getViewBinding(): FragmentMeBinding {
        return FragmentMeBinding.inflate(layoutInflater)
    }

    override fun getTitleBar(): View? = mViewBinding?.llTitleView
    /**
     * Ignores all three callback arguments and simply refetches user info, so any event matching
     * the key pair registered in initView refreshes the whole header.
     */
    private val headChangeNotification = ITUINotification { _, _, _ ->
        viewModel.getUserInfo()
    }

    override fun initData() {

        // The order here fixes positions 0 to 3 for the click handler in initListener, with 0 the
        // member centre and 3 my purchases.
        menuAdapter.setList(
            mutableListOf(
                "会员中心" to R.drawable.me_member_big_bg,
                "我的钻石" to R.drawable.me_diamond_bg,
                "靓号商城" to R.drawable.me_lianghao_bg,
                "我的购买" to R.drawable.me_buy_bg
            )
        )
        // Seven entries in a four-column grid give a first row of four and a second row of three;
        // index order is what the click handler in initListener switches on.
        storeMenuAdapter.setNewInstance(
            mutableListOf(
                "我已卖出" to R.drawable.me_store_sold,
                "货品管理" to R.drawable.me_store_goods,
                "商品管理" to R.drawable.me_store_product,
                "我的收益" to R.drawable.me_store_income,
                "店铺管理" to R.drawable.me_store_manage,
                "商家申请" to R.drawable.me_store_apply,
                "官网/PC网页端" to R.drawable.me_store_pc
            )
        )
        // Eight entries shown one per row; the "系统公告" label is also the key updateSysUnread uses
        // to place its badge, so renaming it here breaks that badge.
        otherMenuAdapter.setNewInstance(
            mutableListOf(
                "收货地址" to R.drawable.me_service_address,
                "系统公告" to R.drawable.me_service_notice,
                "支付设置" to R.drawable.me_service_pay,
                "帮助/反馈" to R.drawable.me_service_feedback,
                "联系客服" to R.drawable.me_service_customer,
                "关于我们" to R.drawable.me_service_about,
                "收藏管理" to R.drawable.me_service_collect,
                "设置" to R.drawable.me_service_setting
            )
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        
        // 注册登录状态/用户信息更新监听
        TUICore.registerEvent("eventLoginStateChanged", "eventSubKeyUserInfoUpdated", headChangeNotification)
        
        // 右上角"+"号点击事件，跳转到MyQRCardActivity
        mViewBinding?.ivTopRightAdd?.setOnClickListener {
            startActivity(Intent(requireContext(), MyQRCardActivity::class.java))
        }

        // Four columns for the store menu, while the service menu below uses a single column so
        // each entry takes a full row.
        mViewBinding?.rvStoreMenuList?.layoutManager = GridLayoutManager(activity, 4)
        mViewBinding?.rvOtherMenuList?.layoutManager = GridLayoutManager(activity, 1)
        mViewBinding?.rvMenuList?.let {
            // Two vertical columns lay the four feature cards out as a 2 by 2 block;
            // GAP_HANDLING_NONE stops the layout manager from moving items between columns to
            // close gaps after scrolling.
            val layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
            layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            it.layoutManager = layoutManager
        }

        mViewBinding?.rvStoreMenuList?.adapter = storeMenuAdapter
        mViewBinding?.rvMenuList?.adapter = menuAdapter
        mViewBinding?.rvOtherMenuList?.adapter = otherMenuAdapter

        mViewBinding?.rvMenuList?.addItemDecoration(object : RecyclerView.ItemDecoration() {})

        // initData must run after the adapters are attached above, and initListener reads
        // isShopSwitchEnabled lazily inside its lambdas, so the shop switch can arrive after this
        // point.
        initData()
        initListener()

        // 获取VIP配置信息
        viewModel.getVipConfigs()
        // Its result reaches only the shopSwitchLV observer below, which flips
        // isShopSwitchEnabled.
        viewModel.getShopSwitch()

        viewModel.shopSwitchLV.observe(this) {
            isShopSwitchEnabled = it == true
        }

        // 监听伴悠悠授权结果
        viewModel.leisureAuthorizeResultLV.observe(this) {
            // Writing null on the next lines makes LiveData call this observer again, and this
            // early return swallows that second call, so each result is handled once and is not
            // replayed when the observer re-attaches.
            if (it == null) return@observe
            hideProgress()
            // 消费后清空
            viewModel.leisureAuthorizeResultLV.value = null
            // The pair holds a success flag and a launch URL; a failed result only clears the
            // progress indicator and shows nothing.
            val (success, launchUrl) = it
            if (success) {
                if (launchUrl.isNullOrBlank()) {
                    ToastUtil.toastShortMessage("伴悠悠跳转地址为空")
                } else {
                    openLeisureUrl(launchUrl)
                }
            }
        }

        // The pair holds a success flag and the security data. Nothing happens unless the flag is
        // true.
        viewModel.mySecurityAllDataBenLV.observe(this) {
            hideProgress()
            if (it.first == true) {
                // The phone-validation page opens unless the data is null or all three questions
                // match the same empty or null value. For example, questionOne "a" with the other
                // two empty still goes to validation, while all three empty goes to the
                // set-question page.
                if (it.second != null && !(it.second?.securityQuestionOne.isNullOrEmpty() && it.second?.securityQuestionThree == it.second?.securityQuestionOne && it.second?.securityQuestionTwo == it.second?.securityQuestionOne)) {
                    val it = Intent(requireContext(), ValidateSecurityPhoneActivity::class.java)
                    it.putExtra("phone", userPhone)
                    it.putExtra("onlySee", true)
                    startActivity(it)
                } else {
                    val it = Intent(requireContext(), SetSecurityProblemActivity::class.java)
                    it.putExtra("showSkip", false)
                    startActivity(it)
                }
            }
        }

        viewModel.userInfoLV.observe(this) {
            mViewBinding?.refreshLayout?.finishRefresh()
            // Pull-to-refresh stays enabled only while no user info has been received; once a
            // non-null value arrives, later reloads come from onResume and the TUICore event
            // instead.
            mViewBinding?.refreshLayout?.setEnableRefresh(it==null)
            if (it != null) {
                viewModel.setImUserInfo(it)
                GlideEngine.loadUserIcon(mViewBinding?.ivHead, it.headImage)
                mViewBinding?.tvName?.text = it.nickName
                mViewBinding?.tvId?.text = "ID号:${it.accountId}"
                updateSignatureText(it.personalSignature)
                userPhone = it.mobile
                mViewBinding?.tvLevel?.text = "lv.${it.vipLevel}"
                // vipFlag 为 1 或其他非空且非 0 的值时显示会员标识
                var showVip = it.vipFlag == "1" || !it.vipFlag.isNullOrEmpty() && it.vipFlag != "0" && it.vipFlag != "1"
                mViewBinding?.ivVip?.visibilty(showVip)
                
                // 设置不同等级的VIP图标并播放动画
                val vipFlagInt = try {
                    // A non-numeric flag such as "abc" makes toInt throw NumberFormatException,
                    // which falls back to 0, the same as a null flag.
                    it.vipFlag?.toInt() ?: 0
                } catch (e: Exception) {
                    0
                }
                val vipIconRes = Constant.getVipIcon(it.vipLevel, vipFlagInt)
                mViewBinding?.ivVip?.setImageResource(vipIconRes)
                
                // 播放VIP动画效果
                if (showVip && it.vipLevel > 0) {
                    // The effect plays only when the badge is visible and vipLevel is above 0.
                    // Level 8 gets the number-mall effect and any other positive level, such as 3,
                    // gets the standard VIP effect.
                    if (it.vipLevel == 8) {
                        // 靓号VIP
                        mViewBinding?.ivVip?.let { vipView ->
                            IconAnimationHelper.startLianghaoEffect(vipView)
                        }
                    } else {
                        // 普通VIP
                        mViewBinding?.ivVip?.let { vipView ->
                            IconAnimationHelper.startVipEffect(vipView)
                        }
                    }
                }

                // 更新企业徽章
                val enterpriseBadgeLayout = mViewBinding?.root?.findViewById<LinearLayout>(com.melmezo.lanma.R.id.enterprise_badge_layout)
                val enterpriseNameText = mViewBinding?.root?.findViewById<TextView>(com.melmezo.lanma.R.id.enterprise_name_text)
                // Uses the supplier state SupplierManager already holds, without reloading it;
                // refreshEnterpriseBadge, called from onResume, reloads it and writes the same two
                // views.
                val isEnterprise = SupplierManager.isCurrentUserEnterprise()
                if (isEnterprise) {
                    enterpriseBadgeLayout?.visibility = View.VISIBLE
                    enterpriseNameText?.text = SupplierManager.getCurrentUserSupplierName()
                } else {
                    enterpriseBadgeLayout?.visibility = View.GONE
                }
            }
        }
        mViewBinding?.refreshLayout?.setEnableLoadMore(false)
        mViewBinding?.refreshLayout?.setOnRefreshListener {
            viewModel.getUserInfo()
        }
        // Fires the refresh listener above, which calls getUserInfo; the userInfoLV observer then
        // ends the refresh animation.
        mViewBinding?.refreshLayout?.autoRefresh()
    }

    private fun initListener() {
        mViewBinding?.ivHead?.setOnClickListener(){
            startActivity(Intent(requireContext(), EditProfileActivity::class.java))

        }
        // 给"邀好友"设置渐变色
        mViewBinding?.tvInvite?.post {
            mViewBinding?.tvInvite?.let { textView ->
                val paint = textView.paint
                val height = textView.height.toFloat()
                // Runs vertically from the top of the text (first colour) to the bottom (second
                // colour); a null positions array spreads the two colours evenly.
                val gradient = LinearGradient(
                    0f, 0f, 0f, height,
                    intArrayOf(0xFF00FBFF.toInt(), 0xFF00CDD0.toInt()),
                    null,
                    Shader.TileMode.CLAMP
                )
                paint.shader = gradient
                textView.invalidate()
            }
        }

        // 点击事件统一处理
        val vipClick = {
            startActivity(Intent(activity, VipFunctionActivity::class.java))
        }
        val lanmaClick = {
            startActivity(Intent(activity, ApplicationCionActivity::class.java))
        }
        // Reads isShopSwitchEnabled at tap time, so it follows the latest shopSwitchLV value
        // rather than the value when the listener was set.
        val lianghaoClick = {
            if (isShopSwitchEnabled) {
                startActivity(Intent(activity, LianghaoMallActivity::class.java))
            } else {
                showComingSoonDialog()
            }
        }
        val purchaseClick = {
            startActivity(Intent(activity, MyOrderActivity::class.java))
        }

        // 会员中心相关 - 四个独立点击区域
        mViewBinding?.let { binding ->
            listOf(binding.ivMemberCard, binding.tvMemberTitle, binding.tvMemberSub, binding.tvMemberAction).forEach {
                // The safe-call allows any of these binding views to be absent in a layout
                // variant; a missing view is simply skipped.
                it?.setOnClickListener { vipClick() }
            }
        }

        // 钻石卡相关 - 三个独立点击区域
        mViewBinding?.let { binding ->
            listOf(binding.ivDiamondCard, binding.tvDiamondTitle, binding.tvDiamondSub).forEach {
                it?.setOnClickListener { lanmaClick() }
            }
        }

        // 靓号商城相关 - 三个独立点击区域
        mViewBinding?.let { binding ->
            listOf(binding.ivLianghaoCard, binding.tvLianghaoTitle, binding.tvLianghaoSub).forEach {
                it?.setOnClickListener { lianghaoClick() }
            }
        }

        // 我的购买相关 - 三个独立点击区域
        mViewBinding?.let { binding ->
            listOf(binding.ivBuyCard, binding.tvBuyTitle, binding.tvBuySub).forEach {
                it?.setOnClickListener { purchaseClick() }
            }
        }



        // The positions 0 to 3 follow the order of the list given to menuAdapter in initData, so
        // reordering that list changes which page each card opens.
        menuAdapter.setOnItemClickListener { adapter, view, position ->
            when (position) {
                0 -> vipClick()
                1 -> lanmaClick()
                2 -> lianghaoClick()
                3 -> purchaseClick()
            }
        }

        // Positions 5 and 6 build their Intent with requireContext(), while the others use
        // activity, which can be null when the fragment is detached.
        storeMenuAdapter.setOnItemClickListener { adapter, view, position ->
            when (position) {
                // Each position matches the label at the same index in storeMenuAdapter's list in
                // initData; any insert or reorder there must be mirrored here.
                0 -> startActivity(Intent(activity, DistributionManagerActivity::class.java)) // 我已卖出 -> 我已分销
                1 -> startActivity(Intent(activity, DistributionChooseActivity::class.java)) // 货品管理 -> 分销选品
                2 -> startActivity(Intent(activity, GoodManagerActivity::class.java)) // 商品管理
                3 -> startActivity(Intent(activity, WalletActivity::class.java)) // 我的收益
                4 -> startActivity(Intent(activity, StoreSettingActivity::class.java)) // 店铺管理
                5 -> startActivity(Intent(requireContext(), RegisterSupplierResultActivity::class.java))//商家申请
                6 -> startActivity(Intent(requireContext(), PcAddressActivity::class.java)) // 官网/PC网页端
            }
        }
        
        // 其他菜单列表点击事件
        otherMenuAdapter.setOnItemClickListener { adapter, view, position ->
            when (position) {
                // The positions 0 to 7 follow the order of otherMenuAdapter's list in initData; the
                // trailing comments name the label expected at each index.
                0 -> startActivity(Intent(activity, MyDeliveryAddressActivity::class.java)) // 收货地址
                1 -> startActivity(Intent(activity, SystemMessageActivity::class.java)) // 系统公告
                2 -> startActivity(Intent(activity, PaySettingActivity::class.java)) // 支付设置
                3 -> startActivity(Intent(requireContext(), FeedBackAndHelpActivity::class.java)) // 帮助/反馈
                4 -> startActivity(Intent(requireContext(), ContactCustomerServiceActivity::class.java)) // 联系客服
                5 -> startActivity(Intent(requireContext(), AboutUsActivity::class.java)) // 关于我们
                6 -> startActivity(Intent(requireContext(), FileHomeActivity::class.java)) // 收藏管理（跳转到文件中心）
                7 -> startActivity(Intent(requireContext(), SettingActivity::class.java)) // 设置
            }
        }

        // 邀请好友点击事件
        mViewBinding?.tvInviteFriends?.setOnClickListener {
            startActivity(Intent(activity, MyQRCardActivity::class.java))
        }
        
        // 编辑资料点击事件，跳转到编辑资料页
        mViewBinding?.viewEditProfile?.setOnClickListener {
            startActivity(Intent(requireContext(), EditProfileActivity::class.java))
        }
    }

    // 处理伴悠悠授权跳转地址
    private fun openLeisureUrl(launchUrl: String) {
        // A string without a scheme, such as "example.com/path", parses with a null scheme and is
        // rejected by the check below just like a non-web scheme.
        val uri = Uri.parse(launchUrl)
        val scheme = uri.scheme?.lowercase()
        // Only http and https links are opened; other schemes such as intent or file show the
        // invalid-address toast instead of being handed to the system.
        if (scheme !in setOf("http", "https")) {
            ToastUtil.toastShortMessage("伴悠悠跳转地址无效")
            return
        }
        try {
            // The catch covers the case where no installed app can handle the URL, so the user
            // gets a toast instead of a crash.
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: Exception) {
            ToastUtil.toastShortMessage("无法打开伴悠悠")
        }
    }

    private fun refreshEnterpriseBadge() {
        // The callback hops to the UI thread before touching views; if the fragment has no
        // activity at that moment, the safe-call skips the update.
        SupplierManager.preloadCurrentUser { success ->
            activity?.runOnUiThread {
                val enterpriseBadgeLayout = mViewBinding?.root?.findViewById<LinearLayout>(com.melmezo.lanma.R.id.enterprise_badge_layout)
                val enterpriseNameText = mViewBinding?.root?.findViewById<TextView>(com.melmezo.lanma.R.id.enterprise_name_text)
                // Visibility follows the preload result directly, so a failed load hides the badge
                // even if the userInfo observer showed it earlier.
                if (success) {
                    enterpriseBadgeLayout?.visibility = View.VISIBLE
                    enterpriseNameText?.text = SupplierManager.getCurrentUserSupplierName()
                } else {
                    enterpriseBadgeLayout?.visibility = View.GONE
                }
            }
        }
    }

    private fun showComingSoonDialog() {
        // Tapping outside, pressing back or pressing the button all just dismiss the dialog; no
        // action follows.
        TUIKitDialog(requireContext()).builder()
            .setCancelable(true)
            .setCancelOutside(true)
            .setContent("敬请期待")
            .setPositiveButton("确定") { }
            .show()
    }

    private fun updateSignatureText(signature: String?) {
        val binding = mViewBinding ?: return
        // A blank signature such as three spaces falls back to the placeholder prompt, the same as
        // null.
        val text = signature?.takeIf { it.isNotBlank() } ?: "编辑个性签名，展示独特态度"
        binding.tvSign.text = text
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initView using the same keys and listener instance;
        // without it, the listener would keep holding this fragment's view model after
        // destruction.
        TUICore.unRegisterEvent("eventLoginStateChanged", "eventSubKeyUserInfoUpdated", headChangeNotification)
    }
    
    override fun onResume() {
        super.onResume()
        // 每次页面恢复时刷新用户信息（包括会员信息）
        viewModel.getUserInfo()
        // Runs alongside getUserInfo, so the badge can be set twice: once from the preload result
        // here, and once from the cached supplier state in the userInfo observer.
        refreshEnterpriseBadge()
    }

    fun updateSysUnread(count: Int) {
        // The badge is found by label text, so this string must match the "系统公告" entry in
        // otherMenuAdapter's list exactly.
        otherMenuAdapter.setBadgeCount("系统公告", count)
    }
}
