/*
 * Runs the membership purchase page: it loads several package lists, the level configuration and
 * the current user, renders the user's level progress and expiry, and sells VIP, SVIP or
 * experience packages through a password dialog. Packages can be bought for yourself or, after
 * picking contacts, as gifts for each chosen friend. A successful purchase sets a flag, fetches
 * user info again and closes the page once that info arrives. A separate reward-ad flow, gated by
 * rewardFeatureEnabled, chains several steps through shared state fields: fetch a task, load or
 * preload the ad, verify the reward, refresh the profile, fetch the remaining count, then show a
 * success dialog. Lifecycle callbacks track whether the page is resumed, so that dialog can wait
 * until the page is visible again.
 */
package com.welvozo.lanma.me.activity

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.melmezo.lanma.R
import com.tencent.qcloud.tuicore.TUICore
import com.welvozo.common.base.BaseVBActivity
import com.welvozo.common.component.bean.UIConfig
import com.welvozo.common.component.bean.UserBean
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.common.constanst.Constant
import com.welvozo.common.util.CustomDialogUtils
import com.welvozo.common.util.ScreenUtil
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.UserManager
import com.welvozo.lanma.bean.AdRewardTask
import com.welvozo.lanma.bean.VipInfoItem
import com.welvozo.lanma.databinding.ActivityVipFounctionBinding
import com.welvozo.lanma.friendgroup.FriendGroupViewModel
import com.welvozo.lanma.imextension.activity.ChooseContactActivity
import com.welvozo.lanma.me.MeViewModel
import com.welvozo.lanma.me.adapter.VipAdapter
import com.welvozo.lanma.me.adapter.VipExamAdapter
import com.welvozo.lanma.me.adapter.VipRightsAdapter
import com.welvozo.lanma.utils.ImageSpanCompat
import com.welvozo.lanma.web.WebActivity
import ads.splash.RewardAdController
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class VipFunctionActivity : BaseVBActivity<ActivityVipFounctionBinding>() {

    /**
     * Overwritten with the rendered user's id every time renderUserInfo runs.
     */
    var curFriendId:String? = null
    /**
     * Both VIP adapters take turns on rvList: switching tabs swaps which one is attached, and each
     * keeps its own list and selected position.
     */
    private val mAdapter = VipAdapter()
    private val mSvipAdapter = VipAdapter(true)
    private val mVipRightAdapter = VipRightsAdapter()
    /**
     * Feeds rvExperienceList; tvPayExperience reads its selection.
     */
    private val mVipExamAdapter = VipExamAdapter()
    /**
     * Created lazily, so the ViewModel is not built until initData or a callback first touches it.
     */
    private val viewModel: MeViewModel by lazy { createViewModel(MeViewModel::class.java) }
    private val rewardViewModel: FriendGroupViewModel by lazy {
        createViewModel(FriendGroupViewModel::class.java)
    }
    /**
     * Computed once. Every reward-ad entry point checks it, both the setup in initView and
     * initData and the guards in requestRewardAd and ensureRewardAdPreloaded.
     */
    private val rewardFeatureEnabled: Boolean by lazy {
        false
    }
    private var rewardAdController: RewardAdController? = null

    // 成长值等级配置
    private var vipInfoList: List<VipInfoItem>? = null
    /**
     * Set only after a successful order. It lets the first userInfoLV observer close the page on
     * the next user-info result, and ignore results from other fetches.
     */
    private var awaitingUserInfoAfterPurchase = false
    /**
     * True from the moment the user asks for a reward ad until the flow ends by failure, closing
     * or the success dialog. While it is set, the entry button stays disabled and new requests are
     * ignored.
     */
    private var rewardFlowBusy = false
    /**
     * Tells the task-success observer and the controller callbacks whether the user is waiting to
     * watch now (load and show) or the task is only a background preload.
     */
    private var rewardShowRequested = false
    /**
     * Guards against starting a second createAdRewardTask while one is in flight. A Success that
     * arrives while it is false is dropped.
     */
    private var rewardTaskRequestPending = false
    /**
     * The success dialog is shown only while this is true. Otherwise the dialog waits in
     * pendingRewardSuccessDialog until onResume.
     */
    private var rewardHostResumed = false
    /**
     * Set when a valid reward arrives. The next userInfoLV result is then consumed by
     * handleRewardProfileRefresh instead of being treated as a plain refresh.
     */
    private var rewardProfileRefreshPending = false
    /**
     * Stops handleRewardAdClosed from adding a second toast when an error or reward result already
     * produced one.
     */
    private var rewardResultMessageShown = false
    /**
     * activeRewardTask is the task the loaded ad belongs to. pendingRewardTask keeps it alive
     * after the ad closes, so its rewardDays can be read once the profile refreshes.
     */
    private var activeRewardTask: AdRewardTask? = null
    private var pendingRewardTask: AdRewardTask? = null
    /**
     * Holds the reward days between the profile refresh and the remaining-count reply. While it is
     * non-null, preloading and un-busying are held back.
     */
    private var pendingRewardSuccessDays: Int? = null
    /**
     * Dialog content that is ready but not shown yet because the page was not resumed.
     */
    private var pendingRewardSuccessDialog: RewardSuccessDialogData? = null
    /**
     * The dialog currently on screen, kept so it can be replaced or dismissed in onDestroy.
     */
    private var rewardSuccessDialog: Dialog? = null


    companion object {
        private const val REWARD_TRACE_TAG = "RewardAdTrace"
    }

    override fun getViewBinding(): ActivityVipFounctionBinding? {
        return ActivityVipFounctionBinding.inflate(layoutInflater)
    }

    /**
     * 文字添加水平渐变色，宽度取文字实际宽度，为0时取字号
     */
    private fun applyTextGradient(textView: TextView?, colors: IntArray, positions: FloatArray? = null) {
        if (textView == null) {
            return
        }
        // The gradient spans the measured text width; for example, text measuring 180px gives a
        // gradient from x=0 to x=180. Empty text measures 0, so the font size in pixels is used so
        // the shader still gets a non-zero width.
        val textWidth = textView.paint.measureText(textView.text.toString()).takeIf { it > 0f } ?: textView.textSize
        // CLAMP repeats the edge colours past the gradient's end, so text wider than the measured
        // span keeps the last colour.
        textView.paint.shader = LinearGradient(0f, 0f, textWidth, 0f, colors, positions, Shader.TileMode.CLAMP)
        textView.invalidate()
    }

    /**
     * 图片混排文字
     */
    private fun fillTextToImage(originalText: String, drawableResId: Int): CharSequence {
        // A resId of 0 or less means no icon, so the plain string is returned unchanged.
        return if (drawableResId > 0) {
            val iconTag = "[图片]"
            val textWithImage = "$originalText$iconTag"
            // 创建SpannableStringBuilder
            val builder = SpannableStringBuilder(textWithImage)

            // 找到图标标记的位置
            val iconStart = textWithImage.indexOf(iconTag)
            // The tag is appended last, so its span covers the final characters and the icon sits
            // after the nickname.
            val iconEnd = iconStart + iconTag.length
            val drawable: Drawable? = ContextCompat.getDrawable(this, drawableResId)
            if (drawable != null) {
                // ImageSpan draws a drawable within its bounds, and a drawable with no bounds
                // draws nothing, so the intrinsic minimum size is applied first.
                drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight) //设置边界
                // 创建ImageSpan并应用
                builder.setSpan(
                    ImageSpanCompat(drawable!!),
                    iconStart,
                    iconEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            builder
        } else {
            originalText
        }
    }

    /**
     * 按屏幕宽度（减去两侧边距）加载图片，并按图片比例设置ImageView的宽高
     */
    private fun loadImageWithDimensions(view: ImageView?, url: String?) {
        Glide.with(this)
            .asDrawable()
            .load(url) // 加载图片URL
            .into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    // 获取图片的原始宽高
                    val intrinsicWidth = resource.intrinsicWidth
                    val intrinsicHeight = resource.intrinsicHeight
                    // Full screen width minus 15dp on each side. For example, 1080px wide at 3x
                    // density gives 1080 - 45*2 = 990, and a 750x1000 image then becomes 990x1320.
                    val targetWidth = resources.displayMetrics.widthPixels - ScreenUtil.dip2px(15f) * 2
                    val targetHeight = (targetWidth * (intrinsicHeight.toFloat() / intrinsicWidth)).toInt()
                    // 设置ImageView的宽高
                    val layoutParams = view?.layoutParams
                    layoutParams?.width = targetWidth
                    layoutParams?.height = targetHeight
                    view?.layoutParams = layoutParams

                    // 将资源设置给ImageView
                    view?.setImageDrawable(resource)
                    view?.scaleType = ImageView.ScaleType.FIT_START
                }
                // Glide calls this when the request is cleared, and the view must stop showing the
                // recycled drawable.
                override fun onLoadCleared(placeholder: Drawable?) {
                    view?.setImageDrawable(null)
                }
            })
    }

    /**
     * Switching resets the VIP list's selection to the first package, so a selection made before
     * the switch is not kept.
     */
    private fun switchToVipTab() {
        isVipSelected = true
        
        // VIP选中状态
        mViewBinding?.tvVipType?.setTextColor(ContextCompat.getColor(this, R.color.color_333333))
        mViewBinding?.tvVipType?.setTypeface(null, android.graphics.Typeface.BOLD)
        mViewBinding?.vVipIndicator?.visibility = View.VISIBLE
        
        // SVIP未选中状态
        mViewBinding?.tvSvipType?.setTextColor(Color.parseColor("#999999"))
        mViewBinding?.tvSvipType?.setTypeface(null, android.graphics.Typeface.NORMAL)
        mViewBinding?.vSvipIndicator?.visibility = View.INVISIBLE
        
        // Reattaching the adapter redraws the list with this tab's packages. tvOpen picks the
        // adapter to charge from isVipSelected, so both must change together.
        mViewBinding?.rvList?.adapter = mAdapter
        mAdapter.setSelectPosition(0)
        mAdapter.notifyDataSetChanged()
        mViewBinding?.tvOpen?.text = "确认协议并支付"
    }

    private fun switchToSvipTab() {
        isVipSelected = false
        
        // SVIP选中状态
        mViewBinding?.tvSvipType?.setTextColor(ContextCompat.getColor(this, R.color.color_333333))
        mViewBinding?.tvSvipType?.setTypeface(null, android.graphics.Typeface.BOLD)
        mViewBinding?.vSvipIndicator?.visibility = View.VISIBLE
        
        // VIP未选中状态
        mViewBinding?.tvVipType?.setTextColor(Color.parseColor("#999999"))
        mViewBinding?.tvVipType?.setTypeface(null, android.graphics.Typeface.NORMAL)
        mViewBinding?.vVipIndicator?.visibility = View.INVISIBLE
        
        mViewBinding?.rvList?.adapter = mSvipAdapter
        mSvipAdapter.setSelectPosition(0)
        mSvipAdapter.notifyDataSetChanged()
        mViewBinding?.tvOpen?.text = "确认协议并支付"
    }

    /**
     * Starts true to match initData, which attaches mAdapter to rvList first.
     */
    private var isVipSelected = true

    /**
     * Order matters here: the lists and observers are wired before the network requests fire, so
     * their results always have a receiver.
     */
    override fun initData() {
        super.initData()
        if (rewardFeatureEnabled) {
            setupRewardAdObservers()
            ensureRewardAdPreloaded()
        }

        // 设置权益网格
        mViewBinding?.rvRights?.layoutManager = GridLayoutManager(this, 5)
        mViewBinding?.rvRights?.isNestedScrollingEnabled = false
        mViewBinding?.rvRights?.adapter = mVipRightAdapter

        // 设置VIP列表
        mViewBinding?.rvList?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mViewBinding?.rvList?.isNestedScrollingEnabled = false
        mViewBinding?.rvList?.adapter = mAdapter
        // 列表项间距
        mViewBinding?.rvList?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.right = ScreenUtil.dip2px(10f)
            }
        })



        mViewBinding?.rvExperienceList?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mViewBinding?.rvExperienceList?.isNestedScrollingEnabled = false
        mViewBinding?.rvExperienceList?.adapter = mVipExamAdapter
        // 列表项间距
        mViewBinding?.rvExperienceList?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.right = ScreenUtil.dip2px(10f)
            }
        })


        // Each list result hides the progress indicator; a null result leaves that adapter's
        // current data unchanged.
        viewModel.vipMealListLV.observe(this) {
            hideProgress()
            if (it != null) {
                mAdapter.setList(it)
            }
        }
        viewModel.svipMealListLV.observe(this) {
            hideProgress()
            if (it != null) {
                mSvipAdapter.setList(it)
            }
        }
        viewModel.vipExperienceMealListLV.observe(this) {
            hideProgress()
            if (it != null) {
                mVipExamAdapter.setList(it)
            }
        }
        // Only a true result proceeds: the password dialog closes, and user info is fetched again
        // so the page can finish after membership data has refreshed.
        viewModel.createVipOrderLV.observe(this) {
            hideProgress()
            if (it) {
                CustomDialogUtils.getInstance().hidePwdDialog()
                ToastUtil.toastShortMessage("购买成功")
                awaitingUserInfoAfterPurchase = true
                showProgress()
                viewModel.getUserInfo()
            }
        }
        // This observer shares userInfoLV with the one further down. The flag makes it act only on
        // the fetch started after a purchase.
        viewModel.userInfoLV.observe(this) {
            if (!awaitingUserInfoAfterPurchase) {
                return@observe
            }
            awaitingUserInfoAfterPurchase = false
            hideProgress()
            finish()
        }
        // Three separate fetches; their results come back through the three list LiveData
        // observers above.
        viewModel.getVipMealList(1)
        viewModel.getVipMealList(2)
        viewModel.getVipMealList(3)
        // 获取成长值等级配置，然后填充用户信息
        viewModel.getVipConfigs()

        // Selecting a package re-highlights it and loads that package's image into ivImage,
        // resizing the view to the image's aspect ratio.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            mAdapter.setSelectPosition(position)
            mAdapter.notifyDataSetChanged()
            // Assumes data is non-null, which holds once setList has run, because the list is
            // empty before that and no click can occur.
            val item = mAdapter.data!![position]
            loadImageWithDimensions(mViewBinding?.ivImage, item.image)
        }
        mSvipAdapter.setOnItemClickListener { adapter, view, position ->
            mSvipAdapter.setSelectPosition(position)
            mSvipAdapter.notifyDataSetChanged()
            val item = mSvipAdapter.data!![position]
            loadImageWithDimensions(mViewBinding?.ivImage, item.image)
        }
        mVipExamAdapter.setOnItemClickListener { adapter, view, position ->
            mVipExamAdapter.setSelectPosition(position)
            mVipExamAdapter.notifyDataSetChanged()
            val item = mVipExamAdapter.data!![position]
            loadImageWithDimensions(mViewBinding?.ivImage, item.image)
        }
        // Each WebActivity entry differs only in the Type extra (and an optional title), which
        // WebActivity reads to choose its page.
        mViewBinding?.ivImage?.setOnClickListener {
            val intent = Intent(this@VipFunctionActivity, WebActivity::class.java)
            intent.putExtra("Type", 7)
            startActivity(intent)
        }
        mViewBinding?.tvMemberAgreement?.setOnClickListener {
            val intent = Intent(this@VipFunctionActivity, WebActivity::class.java)
            intent.putExtra("title", "会员协议")
            intent.putExtra("Type", 15)
            startActivity(intent)
        }
        // Charges the package selected on the current tab. With no chosen contacts it is a
        // self-purchase; otherwise it opens one password dialog per friend id, each placing a gift
        // order for that friend.
        mViewBinding?.tvOpen?.setOnClickListener {
            val selectedAdapter = if (isVipSelected) mAdapter else mSvipAdapter
            if (selectedAdapter.data?.isNotEmpty() == true && selectedAdapter.selectPosition >= 0) {
                if (chooseContactIds.isNullOrEmpty()) {
                    CustomDialogUtils.getInstance().showPwdDialog(this@VipFunctionActivity,
                        "",
                        vipPurchaseCallback(this@VipFunctionActivity, selectedAdapter))
                } else {
                    for (id in chooseContactIds!!) {
                        CustomDialogUtils.getInstance().showPwdDialog(this@VipFunctionActivity,
                            "",
                            friendPurchaseCallback(this@VipFunctionActivity, id, selectedAdapter))
                    }
                }
            } else {
                ToastUtil.toastShortMessage("请选择套餐")
            }
        }
        // The chosen friend ids and names come back through onActivityResult and decide whether
        // tvOpen buys for the user or for friends.
        mViewBinding?.tvGiveAway?.setOnClickListener {
            val uiConfig = UIConfig()
            uiConfig.hasIndexBar = true
            uiConfig.rightText = getString(R.string.sure)
            uiConfig.title = "选择好友"
            startActivityForResult(Intent(this, ChooseContactActivity::class.java).putExtra("uiConfig", uiConfig), 1011)
        }
        // 监听成长值等级配置，配置加载完成后重新填充用户信息
        viewModel.vipConfigsLV.observe(this) { configs ->
            if (configs != null) {
                // With configs stored, the cached local user is rendered again so its progress can
                // use the configured thresholds instead of the fallback.
                vipInfoList = configs
                val localUser = UserManager.getLocalUser()
                if (localUser != null) {
                    renderUserInfo(localUser)
                }
            }
            // Runs even when configs is null, so fresh user info is always requested after the
            // configuration reply.
            viewModel.getUserInfo()
        }
        // Every user-info result re-renders the header. It is also passed to
        // handleRewardProfileRefresh, which ignores it unless a reward verification is waiting.
        viewModel.userInfoLV.observe(this) { data ->
            if (data != null) {
                renderUserInfo(data)
            }
            handleRewardProfileRefresh(data)
        }

        // 设置权益列表数据
        val rightsList = mutableListOf(
            Pair("专属标志", R.drawable.vip_right_zsbz),
            Pair("加速成长", R.drawable.vip_right_jscz),
            Pair("更多文件", R.drawable.vip_right_gdwj),
            Pair("群关注词", R.drawable.vip_right_qgzc),
            Pair("分享商品", R.drawable.vip_right_fxsp)
        )
        // Each pair is a label and a drawable resource for one grid cell.
        mVipRightAdapter.setList(rightsList)
    }

    /**
     * The reward entry is hidden and its controller is not created unless the feature flag is on.
     */
    override fun initView() {
        super.initView()
        mViewBinding?.rewardMemberEntry?.visibility = if (rewardFeatureEnabled) View.VISIBLE else View.GONE
        if (rewardFeatureEnabled) {
            setupRewardAdController()
        }
        setupMemberAgreementText()

        // 设置进度条自定义渐变样式
        mViewBinding?.progressBar?.progressDrawable = GradientLevelDrawable()

        // 先使用本地缓存数据初始设置用户头像和名称
        val localUser = UserManager.getLocalUser()
        // Renders from the local cache right away, so the header is not empty while the network
        // fetches in initData are in flight.
        localUser?.let { renderUserInfo(it) }

        // 对权益明细文字添加渐变色
        applyTextGradient(mViewBinding?.tvRightsInterests,
            intArrayOf(
                Color.parseColor("#FDF7EA"),
                Color.parseColor("#CCE2FC"),
                Color.parseColor("#C2C4FA")
            ),
            floatArrayOf(0f, 0.5f, 1f)
        )

        mViewBinding?.ivRightIcon?.setOnClickListener {
            val intent = Intent(this@VipFunctionActivity, WebActivity::class.java)
            intent.putExtra("Type", 15)
            startActivity(intent)
        }

        mViewBinding?.ivBack?.setOnClickListener {
            finish()
        }
        // These text views forward taps to the matching icon, so both share one click handler.
        findViewById<View>(R.id.tvLeftBack).setOnClickListener { mViewBinding?.ivBack?.performClick() }
        findViewById<View>(R.id.tvRightIconWord).setOnClickListener { mViewBinding?.ivRightIcon?.performClick() }
        findViewById<View>(R.id.tvImageWord).setOnClickListener { mViewBinding?.ivImage?.performClick() }

        mViewBinding?.tvRightsInterestMore?.setOnClickListener {
            val intent = Intent(this@VipFunctionActivity, WebActivity::class.java)
            intent.putExtra("Type", 20)
            startActivity(intent)
        }

        mViewBinding?.tvMore?.setOnClickListener {
            val intent = Intent(this@VipFunctionActivity, WebActivity::class.java)
            intent.putExtra("Type", 7)
            startActivity(intent)
        }
        if (rewardFeatureEnabled) {
            mViewBinding?.rewardMemberEntry?.setOnClickListener { requestRewardAd() }
        }

        // The top bar is made transparent, with a white back icon and title, to sit over the
        // page's own header background.
        mViewBinding?.llTopLayout?.setBackgroundColor(
            ContextCompat.getColor(this@VipFunctionActivity, R.color.transparent)
        )
        // 设置白色返回按钮图标
        mViewBinding?.ivBack?.setImageResource(R.drawable.back_white_icon)
        // 设置标题文字为白色
        mViewBinding?.tvTile?.setTextColor(
            ContextCompat.getColor(this@VipFunctionActivity, R.color.white)
        )

        // 点击升级体验值按钮，弹出支付密码弹窗
        mViewBinding?.tvPayExperience?.setOnClickListener {
            // An empty list shows "no options"; otherwise a selection of at least 0 is required
            // before the password dialog opens.
            val adapter = mVipExamAdapter
            if (adapter.data?.isEmpty() == true) {
                ToastUtil.toastShortMessage("暂无选项")
            } else {
                if (adapter.selectPosition >= 0) {
                    CustomDialogUtils.getInstance().showPwdDialog(this@VipFunctionActivity,
                        "",
                        experiencePurchaseCallback(this@VipFunctionActivity))
                } else {
                    ToastUtil.toastShortMessage("请选择经验值套餐")
                }
            }
        }
        // 点击头像跳转到MyVipInfoActivity
        mViewBinding?.ivHead?.setOnClickListener {
            val intent = Intent(this@VipFunctionActivity, MyVipInfoActivity::class.java)
            startActivity(intent)
        }
        // 点击成长值文字跳转到MyVipInfoActivity
        mViewBinding?.tvGrowthValueText?.setOnClickListener {
            val intent = Intent(this@VipFunctionActivity, MyVipInfoActivity::class.java)
            startActivity(intent)
        }
        
        // 点击VIP按钮，切换到VIP Tab
        mViewBinding?.llVipTab?.setOnClickListener {
            // The guard ignores taps on the tab that is already active, so its selection is not
            // reset.
            if (!isVipSelected) {
                switchToVipTab()
            }
        }
        
        // 点击SVIP按钮，切换到SVIP Tab
        mViewBinding?.llSvipTab?.setOnClickListener {
            if (isVipSelected) {
                switchToSvipTab()
            }
        }
    }

    /**
     * Fills the avatar, the name with its VIP icon, the level progress and the expiry text, then
     * repaints the gradients. The gradients run last because their width depends on the final
     * text.
     */
    private fun renderUserInfo(item: UserBean) {
        GlideEngine.loadUserIcon(mViewBinding?.ivHead, item.headImage)
        // vipFlag为"1"或其他非空且非"0"的值时显示会员图标
        val vipFlag = item.vipFlag
        // Any non-empty value other than "0" counts as VIP, for example "1", "2" or "x". An empty
        // string or "0" does not.
        val hasVipIcon = "1" == vipFlag
                || (!vipFlag.isEmpty() && vipFlag != "0" && vipFlag != "1")
        val resId = if (hasVipIcon) {
            // 无法转换为数字时按0处理
            val slotNumber = try {
                // vipFlag "2" gives slot 2; a non-numeric flag such as "x" falls back to slot 0.
                vipFlag.toInt()
            } catch (e: Exception) {
                0
            }
            // The icon resource is chosen from both the level and the slot; a result of 0 leaves
            // the name without an icon.
            Constant.getVipIcon(item.vipLevel, slotNumber)
        } else {
            0
        }
        mViewBinding?.tvName?.text = fillTextToImage(item.nickName, resId)

        // 根据vipLevel渲染成长值信息（V7及以上为顶级）
        if (item.vipLevel >= 7) {
            // V7及以上：只显示进度条满值，隐藏"还差X点"文字
            mViewBinding?.tvGrowthValue?.text = "V${item.vipLevel}"
            mViewBinding?.tvRemaining?.visibility = View.GONE
            mViewBinding?.progressBar?.progress = 100
        } else {
            // V0-V6：显示正常文字和进度
            mViewBinding?.tvRemaining?.visibility = View.VISIBLE

            // 通过 vipLevel 直接从 vipInfoList 查找升级到下一级所需的成长经验值上限
            val nextLevelMaxExp = vipInfoList?.getOrNull(item.vipLevel)?.vipExperience ?: 0

            // 计算当前进度和下一级上限
            val (nextLevel, progress, maxProgress) = if (nextLevelMaxExp > 0) {
                // Uses the configured threshold at index vipLevel. For example, level 3 with a
                // threshold of 500 and experience of 320 gives remaining 180, progress 320 and max
                // 500.
                val remaining = (nextLevelMaxExp - item.experience).coerceAtLeast(0)
                val progress = item.experience
                Triple(remaining, progress, nextLevelMaxExp)
            } else {
                // 如果配置未加载或找不到配置，使用用户信息中的下一级所需经验
                val remaining = item.nextLevelExperience.coerceAtLeast(0)
                val progress = item.experience
                // Without a configured threshold, max is experience plus remaining. For example,
                // experience 120 with nextLevelExperience 80 gives max 200, so the bar shows 60.
                Triple(remaining, progress, (item.experience + remaining).coerceAtLeast(0))
            }

            mViewBinding?.tvGrowthValue?.text = "V${item.vipLevel}"
            mViewBinding?.tvRemaining?.text = "还差${nextLevel}点成长经验升级V${item.vipLevel + 1}"
            mViewBinding?.progressBar?.progress = if (maxProgress > 0) {
                // Integer division truncates: 320*100/500 = 64, and 199*100/200 = 99, not 99.5.
                // coerceIn keeps values above the maximum at 100.
                val calculatedProgress = (progress * 100 / maxProgress).coerceIn(0, 100)
                calculatedProgress
            } else {
                0
            }
        }

        // 渲染VIP状态信息（仅显示到期日期）
        if (hasVipIcon) {
            // 获取实际的vipExpireTime字符串
            val vipExpireTimeStr = normalizeVipExpireTime(item.vipExpireTime)
            val formattedDate = formatVipExpireDate(item.vipExpireTime)
            var notVip = false
            // A value that fails to parse is swallowed and leaves notVip false, so the formatted
            // expiry text is shown instead of the expired message.
            try {
                if (vipExpireTimeStr.isNotEmpty()) {
                    // 只有日期时按当天结束时间判断
                    val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                        .parse(if (vipExpireTimeStr.length == 10) "$vipExpireTimeStr 23:59:59" else vipExpireTimeStr)
                    // A date-only value of exactly 10 characters gets 23:59:59 appended before
                    // parsing, so membership counts as valid through the end of that day.
                    if (date != null && date.before(Date())) {
                        notVip = true
                    }
                }
            } catch (e: Exception) {
            }

            // 仅显示到期日期
            val expiredHint = if (notVip) "会员已过期" else "$formattedDate 到期"
            // The expired message replaces the date entirely; otherwise the text is the first 10
            // normalized characters followed by the expiry word.
            mViewBinding?.tvIntroduce?.text = expiredHint
        } else {
            mViewBinding?.tvIntroduce?.text = "未开通会员"
        }


        // 对用户名和成长值数值添加渐变色
        applyTextGradient(mViewBinding?.tvName,
            intArrayOf(
                Color.parseColor("#FDF7EA"),
                Color.parseColor("#CCE2FC"),
                Color.parseColor("#C2C4FA")
            ),
            floatArrayOf(0f, 0.5f, 1f)
        )
        applyTextGradient(mViewBinding?.tvGrowthValue,
            intArrayOf(
                Color.parseColor("#FDF7EA"),
                Color.parseColor("#CCE2FC"),
                Color.parseColor("#C2C4FA")
            ),
            floatArrayOf(0f, 0.5f, 1f)
        )

        curFriendId = item.id
    }

    /**
     * 规范VIP到期时间：去掉首尾空白，将"T"替换为空格，最多保留19个字符（yyyy-MM-dd HH:mm:ss）
     */
    private fun normalizeVipExpireTime(expireTime: String): String {
        // A value like yyyy-MM-ddTHH:mm:ss.SSSZ becomes yyyy-MM-dd HH:mm:ss: the T turns into a
        // space and everything after the 19th character is dropped. Shorter strings are kept
        // whole.
        val normalized = expireTime.trim().replace('T', ' ')
        return if (normalized.length > 19) normalized.substring(0, 19) else normalized
    }

    /**
     * 格式化VIP到期日期
     * @param dateStr 日期字符串，可能是 "2025-12-04 17:51:07" 格式
     * @return 格式化后的日期字符串，如 "2025-12-04"
     */
    private fun formatVipExpireDate(dateStr: String): String {
        // Keeps only the date part; a normalized value of 10 characters or fewer is returned
        // unchanged.
        val normalizedDateStr = normalizeVipExpireTime(dateStr)
        // 如果超过 10 个字符，截取前 10 个字符（yyyy-MM-dd）
        return if (normalizedDateStr.length > 10) normalizedDateStr.substring(0, 10) else normalizedDateStr
    }

    /**
     * Marks the user as waiting and shows the entry as busy, then takes one of three paths. If a
     * task is active and the controller is busy, it shows the ad directly. If a task fetch is
     * already in flight, it returns and the fetch's Success observer will load the ad. Otherwise
     * it drops any preload and fetches a fresh task.
     */
    private fun requestRewardAd() {
        if (!rewardFeatureEnabled) {
            return
        }
        val controller = rewardAdController ?: return
        if (rewardFlowBusy || isFinishing || isDestroyed) {
            return
        }
        rewardResultMessageShown = false
        rewardShowRequested = true
        setRewardFlowBusy(true)
        if (activeRewardTask != null && controller.isBusy()) {
            controller.showAd()
            return
        }
        if (rewardTaskRequestPending) {
            return
        }
        // Any preloaded ad is tied to a task that is now discarded, so it is dropped before the
        // new task is fetched.
        controller.discardPreloaded()
        activeRewardTask = null
        rewardTaskRequestPending = true
        rewardViewModel.createAdRewardTask()
    }

    private fun ensureRewardAdPreloaded() {
        if (!rewardFeatureEnabled) {
            return
        }
        val controller = rewardAdController ?: return
        if (isFinishing || isDestroyed || rewardFlowBusy || rewardProfileRefreshPending) {
            return
        }
        // Preloads only when nothing is pending at any stage: no reward waiting for its count, no
        // task fetch, no active task and an idle controller.
        if (pendingRewardSuccessDays != null || rewardTaskRequestPending || activeRewardTask != null || controller.isBusy()) {
            return
        }
        // A false flag here makes the task-success observer call preloadRewardAd instead of
        // loadRewardAd.
        rewardShowRequested = false
        rewardTaskRequestPending = true
        rewardViewModel.createAdRewardTask()
    }

    /**
     * Keeps the flag and the entry button in step: disabled, faded to 0.55 alpha, and relabelled
     * while busy.
     */
    private fun setRewardFlowBusy(busy: Boolean) {
        rewardFlowBusy = busy
        mViewBinding?.rewardMemberEntry?.isEnabled = !busy
        mViewBinding?.rewardMemberEntry?.alpha = if (busy) 0.55f else 1f
        mViewBinding?.tvRewardMemberEntry?.text = if (busy) "广告准备中…" else "看广告领会员"
    }

    /**
     * Colours only the agreement name inside the string resource. If the name is not found, the
     * text is shown unstyled.
     */
    private fun setupMemberAgreementText() {
        val text = getString(R.string.member_agreement)
        val agreementName = "《蓝马集会员协议》"
        val start = text.indexOf(agreementName)
        if (start < 0) {
            mViewBinding?.tvMemberAgreement?.text = text
            return
        }
        val spannable = SpannableStringBuilder(text)
        spannable.setSpan(
            ForegroundColorSpan(Color.parseColor("#6EB6E8")),
            start,
            start + agreementName.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        mViewBinding?.tvMemberAgreement?.text = spannable
    }

    /**
     * Any existing controller is destroyed before a new one replaces it, so at most one stays
     * alive.
     */
    private fun setupRewardAdController() {
        if (!rewardFeatureEnabled) {
            rewardAdController?.destroy()
            rewardAdController = null
            return
        }
        rewardAdController?.destroy()
        rewardAdController = RewardAdController(
            this,
            object : RewardAdController.RewardAdListener {
                // Marks the result as reported, so the close callback that follows does not add a
                // second toast.
                override fun onVideoError() {
                    rewardResultMessageShown = true
                    ToastUtil.toastShortMessage("广告播放失败，请稍后重试")
                }

                // A background preload does not disable the button; only a load the user asked for
                // does.
                override fun onLoadStarted() {
                    if (rewardShowRequested) {
                        setRewardFlowBusy(true)
                    }
                }

                // A failed preload clears the task silently. Only a user-requested load shows a
                // toast and re-enables the entry.
                override fun onFailed(code: Int, message: String?) {
                    val wasShowRequested = rewardShowRequested
                    activeRewardTask = null
                    rewardShowRequested = false
                    if (wasShowRequested) {
                        rewardResultMessageShown = true
                        setRewardFlowBusy(false)
                        ToastUtil.toastShortMessage("广告暂时无法播放，请稍后重试")
                    }
                }

                override fun onRewardArrived(valid: Boolean, rewardType: Int, extra: Bundle?) {
                    handleRewardArrived(valid)
                }

                override fun onAdShow() {
                }

                // The controller's third flag is passed as skipped, which chooses between the two
                // close messages.
                override fun onFinished(rewardArrived: Boolean, rewardValid: Boolean, noReachEnd: Boolean) {
                    handleRewardAdClosed(rewardArrived, noReachEnd)
                }
            }
        )
    }

    /**
     * Both observers consume their state right away, so a re-delivered LiveData value is not
     * handled twice.
     */
    private fun setupRewardAdObservers() {
        rewardViewModel.adRewardTaskState.observe(this) { state ->
            when (state) {
                null, is FriendGroupViewModel.AdRewardTaskState.Loading -> Unit
                is FriendGroupViewModel.AdRewardTaskState.Success -> {
                    rewardViewModel.consumeAdRewardTaskState()
                    // A Success that arrives when no request is pending, for example one whose
                    // request was replaced, is consumed and ignored.
                    if (!rewardTaskRequestPending) {
                        return@observe
                    }
                    rewardTaskRequestPending = false
                    activeRewardTask = state.task
                    val controller = rewardAdController
                    if (controller == null) {
                        val wasShowRequested = rewardShowRequested
                        activeRewardTask = null
                        rewardShowRequested = false
                        if (wasShowRequested) {
                            setRewardFlowBusy(false)
                            ToastUtil.toastShortMessage("广告组件暂不可用，请稍后重试")
                        }
                        return@observe
                    }
                    // rewardShowRequested decides between loading to show now and preloading
                    // quietly. Both calls take the task's user id and token.
                    if (rewardShowRequested) {
                        controller.loadRewardAd(state.task.userId, state.task.taskToken)
                    } else {
                        controller.preloadRewardAd(state.task.userId, state.task.taskToken)
                    }
                }
                is FriendGroupViewModel.AdRewardTaskState.Error -> {
                    // On error the task fields reset. The message reaches the user only if they
                    // were waiting on this request.
                    rewardViewModel.consumeAdRewardTaskState()
                    val wasShowRequested = rewardShowRequested
                    rewardTaskRequestPending = false
                    activeRewardTask = null
                    rewardShowRequested = false
                    if (wasShowRequested) {
                        setRewardFlowBusy(false)
                        ToastUtil.toastShortMessage(state.message)
                    }
                }
            }
        }
        // An error still completes the dialog with a null count, so the reward is still announced
        // without a remaining count.
        rewardViewModel.adRewardCountState.observe(this) { state ->
            when (state) {
                null, is FriendGroupViewModel.AdRewardCountState.Loading -> Unit
                is FriendGroupViewModel.AdRewardCountState.Success -> {
                    rewardViewModel.consumeAdRewardCountState()
                    completePendingRewardSuccessDialog(state.remainingCount)
                }
                is FriendGroupViewModel.AdRewardCountState.Error -> {
                    rewardViewModel.consumeAdRewardCountState()
                    completePendingRewardSuccessDialog(null)
                }
            }
        }
    }

    /**
     * An invalid reward stops the flow with a toast. A valid one keeps the task and starts the
     * profile refresh that handleRewardProfileRefresh completes.
     */
    private fun handleRewardArrived(valid: Boolean) {
        rewardResultMessageShown = true
        if (!valid) {
            ToastUtil.toastShortMessage("奖励验证未通过，请稍后重试")
            return
        }
        rewardProfileRefreshPending = true
        pendingRewardTask = activeRewardTask
        viewModel.getUserInfo()
    }

    /**
     * Clears the active task on every close. If a reward was verified, the flow stays busy until
     * the refresh and count steps finish; otherwise it un-busies and preloads the next ad.
     */
    private fun handleRewardAdClosed(rewardArrived: Boolean, skipped: Boolean) {
        rewardShowRequested = false
        activeRewardTask = null
        if (!rewardArrived && !rewardResultMessageShown) {
            rewardResultMessageShown = true
            ToastUtil.toastShortMessage(if (skipped) "未完整观看，未获得会员" else "广告已关闭，未获得会员")
        }
        // Both conditions must be clear. Otherwise completePendingRewardSuccessDialog or
        // handleRewardProfileRefresh ends the busy state later.
        if (!rewardProfileRefreshPending && pendingRewardSuccessDays == null) {
            setRewardFlowBusy(false)
            ensureRewardAdPreloaded()
        }
    }

    /**
     * Consumes the user-info result only when a reward verification is waiting. A null result ends
     * the flow with a "refresh later" toast instead of a dialog.
     */
    private fun handleRewardProfileRefresh(data: UserBean?) {
        if (!rewardProfileRefreshPending) {
            return
        }
        val task = pendingRewardTask
        rewardProfileRefreshPending = false
        pendingRewardTask = null
        if (data == null) {
            setRewardFlowBusy(false)
            ToastUtil.toastShortMessage("奖励已验证，会员信息稍后刷新")
            if (rewardAdController?.isBusy() != true) {
                ensureRewardAdPreloaded()
            }
            return
        }
        TUICore.notifyEvent(
            "eventLoginStateChanged",
            "eventSubKeyUserInfoUpdated",
            hashMapOf<String, Any>()
        )
        // A missing task gives 0 days, which the dialog shows as a generic "benefits received"
        // line.
        pendingRewardSuccessDays = task?.rewardDays ?: 0
        rewardViewModel.getAdRewardCount()
    }

    /**
     * Runs once per reward: the days are taken and cleared, and negative counts are raised to 0
     * before the dialog data is stored.
     */
    private fun completePendingRewardSuccessDialog(remainingCount: Int?) {
        val days = pendingRewardSuccessDays ?: return
        pendingRewardSuccessDays = null
        pendingRewardSuccessDialog = RewardSuccessDialogData(days, remainingCount?.coerceAtLeast(0))
        setRewardFlowBusy(false)
        showPendingRewardSuccessDialog()
        if (rewardAdController?.isBusy() != true) {
            ensureRewardAdPreloaded()
        }
    }

    /**
     * If the page is not resumed, the data stays pending and onResume calls this again to show it.
     */
    private fun showPendingRewardSuccessDialog() {
        val data = pendingRewardSuccessDialog ?: return
        if (!rewardHostResumed || isFinishing || isDestroyed) {
            return
        }
        rewardSuccessDialog?.dismiss()
        val contentView = layoutInflater.inflate(R.layout.dialog_reward_member_success, null)
        contentView.findViewById<TextView>(R.id.tvRewardMemberDays).text =
            if (data.rewardDays > 0) "+${data.rewardDays} 天会员" else "会员权益已到账"
        contentView.findViewById<TextView>(R.id.tvRewardMemberRemaining).text =
            data.remainingCount?.let { "今日还可领取 $it 次" } ?: "剩余领取次数稍后刷新"
        val dialog = Dialog(this, R.style.DialogTheme).apply {
            setContentView(contentView)
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
        contentView.findViewById<View>(R.id.btnRewardMemberConfirm).setOnClickListener {
            dialog.dismiss()
        }
        dialog.setOnDismissListener {
            // The reference is cleared only if it still points at this dialog, so dismissing a
            // replaced dialog does not clear its successor.
            if (rewardSuccessDialog === dialog) {
                rewardSuccessDialog = null
            }
        }
        dialog.show()
        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setDimAmount(0.58f)
            setGravity(Gravity.CENTER)
            // The dialog is 86% of the screen width; for example, a 1080px screen gives 928px.
            val width = (resources.displayMetrics.widthPixels * 0.86f).toInt()
            setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        rewardSuccessDialog = dialog
        // Cleared only after the dialog is shown, so an early return above leaves it pending for
        // the next resume.
        pendingRewardSuccessDialog = null
    }

    /**
     * Snapshot of what the success dialog displays; a null remainingCount shows the "refresh
     * later" text.
     */
    private data class RewardSuccessDialogData(
        val rewardDays: Int,
        val remainingCount: Int?
    )

    /**
     * Marks the page not resumed and drops any dialog, then invalidates outstanding reward
     * requests, so late results find no pending work.
     */
    override fun onDestroy() {
        rewardHostResumed = false
        rewardSuccessDialog?.dismiss()
        rewardSuccessDialog = null
        pendingRewardSuccessDialog = null
        if (rewardFeatureEnabled) {
            rewardViewModel.invalidateAdRewardTaskRequest()
            rewardViewModel.invalidateAdRewardCountRequest()
        }
        rewardAdController?.destroy()
        rewardAdController = null
        super.onDestroy()
    }

    /**
     * The controller is told about pause and resume, and the resumed flag decides whether the
     * success dialog may be shown.
     */
    override fun onPause() {
        rewardHostResumed = false
        rewardAdController?.notifyHostPaused()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        rewardHostResumed = true
        rewardAdController?.notifyHostResumed()
        // A dialog that became ready while paused appears now, followed by a background preload
        // attempt.
        showPendingRewardSuccessDialog()
        ensureRewardAdPreloaded()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    /**
     * Filled from the contact picker result; a non-empty id list switches tvOpen to gift
     * purchases.
     */
    private var chooseContactIds: ArrayList<String>? = null
    private var chooseName: ArrayList<String>? = null

    /**
     * 接收选择好友页面返回的好友ID和名称
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        intentData: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, intentData)
        // Any returned Intent replaces both lists with its extras.
        intentData?.let { data ->
            chooseContactIds = data.getStringArrayListExtra("friendIdList")
            chooseName = data.getStringArrayListExtra("friendNameList")
            chooseName?.isEmpty()
        }
    }

    /**
     * Reads the selection again when the password is confirmed. An out-of-range position passes
     * null to createExperienceOrder.
     */
    private fun experiencePurchaseCallback(context: VipFunctionActivity) = object : CustomDialogUtils.OnPwdResultListener {
        override fun cancel() {
            CustomDialogUtils.getInstance().hidePwdDialog()
        }
        override fun success(password: String) {
            context.showProgress()
            val selectedPosition = context.mVipExamAdapter.selectPosition
            val vipExamAdapter = context.mVipExamAdapter
            val selectedItem = if (selectedPosition >= 0 && selectedPosition < vipExamAdapter.data.size) {
                vipExamAdapter.data[selectedPosition]
            } else {
                null
            }
            context.viewModel.createExperienceOrder(
                selectedItem,
                false,
                "",
                password
            )
        }
    }

    /**
     * Orders the package selected when the dialog opened, using the gift flag false and an empty
     * friend id.
     */
    private fun vipPurchaseCallback(
        context: VipFunctionActivity,
        selectedAdapter: VipAdapter
    ) = object : CustomDialogUtils.OnPwdResultListener {
        override fun cancel() {
            CustomDialogUtils.getInstance().hidePwdDialog()
        }

        override fun success(password: String) {
            context.showProgress()
            context.viewModel.createVipOrder(selectedAdapter.data[selectedAdapter.selectPosition],
                false,
                "",
                password)
        }
    }

    /**
     * Same order as for self, but with the gift flag true and the chosen friend's id, one dialog
     * per friend.
     */
    private fun friendPurchaseCallback(
        context: VipFunctionActivity,
        friendId: String,
        selectedAdapter: VipAdapter
    ) = object : CustomDialogUtils.OnPwdResultListener {
        override fun cancel() {
            CustomDialogUtils.getInstance().hidePwdDialog()
        }

        override fun success(password: String) {
            context.showProgress()
            context.viewModel.createVipOrder(selectedAdapter.data[selectedAdapter.selectPosition],
                true,
                friendId,
                password)
        }
    }
}
