/*
 * Shows a paged feed of friend-circle posts in a RecyclerView, topped by a header view with three
 * share tabs, a viewer-tag search box, a news label and a rewarded-video entry. Item actions from
 * FriendGroupAdapter go to FriendGroupViewModel, CollectionViewModel or ImViewModel, and their
 * LiveData results return through the observers in setupObservers, which must run once the view
 * lifecycle owner exists. Paging is cursor based: onRefresh clears both cursors and asks for the
 * first page, onLoadMore sends nextCursor as currentCursor, and the feed observer replaces or
 * appends depending on whether currentCursor was set. The reward flow spreads over many shared
 * flags: a task is created through the view model, the ad is preloaded or shown by
 * RewardAdController, a valid reward triggers a user-info refresh and then a forced count refresh,
 * and a success dialog waits until the fragment is resumed. onDestroyView resets all per-view
 * reward and paging flags so a recreated view starts clean.
 */
package com.welvozo.lanma.find

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.OvershootInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melmezo.lanma.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.interfaces.ITUINotification
import com.tencent.qcloud.tuicore.util.BackgroundTasks
import com.tencent.qcloud.tuicore.util.ScreenUtil
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.BobFileMessage
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo
import com.tencent.qcloud.tuikit.tuichat.bean.GoodMessage
import com.tencent.qcloud.tuikit.tuichat.bean.MapLocation
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextMessageBean
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.input.InputView
import com.tencent.qcloud.tuikit.tuichat.model.ChatProvider
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder
import com.welvozo.common.base.BaseVBFragment
import com.welvozo.common.component.dialog.TUIKitDialog
import com.welvozo.common.component.viewmodel.ImViewModel
import com.welvozo.common.util.CustomDialogUtils
import com.welvozo.common.util.MediaDownloadUtil
import com.welvozo.common.util.UserManager
import com.welvozo.common.util.canToFriendDetail
import com.welvozo.common.util.net.core.CoreViewModel
import com.welvozo.common.util.visibilty
import com.welvozo.common.widget.IconAnimationHelper
import com.welvozo.lanma.bean.AdRewardTask
import com.welvozo.lanma.bean.FriendGroupComment
import com.welvozo.lanma.bean.FriendGroupInfo
import com.welvozo.lanma.bean.FriendGroupPraise
import com.welvozo.lanma.bean.ShopGood
import com.welvozo.lanma.bean.task.Task
import com.welvozo.lanma.databinding.FragmentFriendGroupBinding
import com.welvozo.lanma.databinding.LayoutFriendGroupMoreBinding
import com.welvozo.lanma.databinding.LayoutFriendGroupTextMoreBinding
import com.welvozo.lanma.find.viewmodel.CollectionViewModel
import com.welvozo.lanma.friend.FriendCardActivity
import com.welvozo.lanma.friendgroup.ComplainActivity
import com.welvozo.lanma.friendgroup.ComplaintTypeActivity
import com.welvozo.lanma.friendgroup.FriendGroupNewsActivity
import com.welvozo.lanma.friendgroup.FriendGroupViewModel
import com.welvozo.lanma.friendgroup.PublicActivity
import com.welvozo.lanma.friendgroup.activity.ChooseMapAddressActivity
import com.welvozo.lanma.friendgroup.adapter.FriendGroupAdapter
import com.welvozo.lanma.me.MeViewModel
import com.welvozo.lanma.me.activity.FriendGroupMangerActivity
import com.welvozo.lanma.utils.FolderMessageFactory
import com.welvozo.lanma.utils.refresh.BobRefreshHeader
import ads.splash.FeedAdManager
import ads.splash.RewardAdController
import ads.splash.SplashAdManager
import app.friendgroup.listener.FriendGroupListener
import java.io.Serializable
import java.lang.ref.WeakReference

/**
 * The fragment's fields outlive its view, so everything tied to one view (ad controllers, reward
 * flags, dialogs) is torn down in onDestroyView, while the adapter and the lazily built header are
 * reused when the view is created again.
 */
class FriendGroupFragment : BaseVBFragment<FragmentFriendGroupBinding>() {

    companion object {
        private const val REWARD_TRACE_TAG = "RewardAdTrace"
    }

    override fun getViewBinding(): FragmentFriendGroupBinding =
        FragmentFriendGroupBinding.inflate(layoutInflater)

    /**
     * Kept nullable next to the public getter so onRefresh, onLoadMore, onResume and
     * discardIdleRewardAdPreload can tell whether the view model, and with it the observers, has
     * been set up without creating it by accident.
     */
    private var _viewModel: FriendGroupViewModel? = null
    /**
     * Creates the view model on first read; any read after the fragment is detached throws instead
     * of creating a new instance.
     */
    internal val viewModel: FriendGroupViewModel
        get() {
            if (isDetached) {
                throw IllegalStateException("Can't access ViewModels from detached fragment")
            }
            if (_viewModel == null) {
                _viewModel = createViewModel(FriendGroupViewModel::class.java)
            }
            return _viewModel!!
        }

    /**
     * Lazy and held by the fragment, so the same adapter, with its data list, current item and
     * feed-ad state, is reattached to the RecyclerView each time initView runs.
     */
    private val adapter: FriendGroupAdapter by lazy { FriendGroupAdapter() }
    /**
     * Incremented on each load-more and reset to 1 on refresh; requests themselves are driven by
     * the cursors below.
     */
    private var pageNum = 1
    private val pageSize = 10
    private var nextCursor: String? = null
    /**
     * Null while a first-page request is in flight; the feed observer reads it to choose between
     * replacing the list and appending to it.
     */
    private var currentCursor: String? = null
    /**
     * Mirrors whether nextCursor is non-empty after the last response; onRefresh reuses the
     * previous value to enable load-more before the new page arrives.
     */
    var isLoadMore = false
    /**
     * Null, empty or equal to the logged-in user means this is the user's own feed: only then is
     * the header shown and feed or reward ads allowed.
     */
    var userId: String? = null
    /**
     * Reread from the search box on every refresh and load-more; any non-blank value turns off
     * reward preparation in canPrepareRewardAd.
     */
    private var viewerTagKeyword: String = ""
    /**
     * Set only to "all", "unshared" or "shared" by the header tabs; it is sent with every feed
     * request and decides what onHeaderClick and the more menu do.
     */
    private var currentTab: String = "all"
    /**
     * Filled from the map picker result (request 121) with a city or province name; a non-blank
     * value turns off reward preparation.
     */
    private var selectedFilterCityName: String? = null
    private var csjFeedAdController: FeedAdManager? = null
    private var csjRewardVideoAdController: RewardAdController? = null
    private var moreMenuDialog: PopupWindow? = null
    /**
     * Either the post or the comment being replied to; the input view's sendMessage checks its
     * type to choose a top-level comment or a reply.
     */
    private var replyInfo: Any? = null
    /**
     * True while a user-requested reward ad is being prepared or is under way; setRewardFlowBusy
     * keeps the button's enabled state, alpha, label and pulse in step with it.
     */
    private var rewardFlowBusy = false
    /**
     * Set when a valid reward arrives and cleared by the user-info observer; while set, idle
     * preloads are neither discarded nor started again.
     */
    private var rewardProfileRefreshPending = false
    /**
     * The reward task whose ad the controller has loaded or preloaded; cleared on failure, on
     * close and whenever a preload is discarded.
     */
    private var activeRewardTask: AdRewardTask? = null
    /**
     * Copy of activeRewardTask taken when the reward arrives, because the close callback clears
     * activeRewardTask before the user info comes back and its rewardDays are still needed.
     */
    private var pendingRewardTask: AdRewardTask? = null
    /**
     * Null means unknown, shown as "--" in the hint; requestRewardCount only asks again when this
     * is null or when forced.
     */
    private var rewardRemainingCount: Int? = null
    private var rewardCountRequestPending = false
    /**
     * Only a first-page response with a non-null list sets this, and shouldShowRewardEntry
     * requires it, so the reward entry stays hidden until the feed has loaded once.
     */
    private var hasSuccessfulFirstPageResponse = false
    /**
     * True from onRefresh until the first-page response arrives; resetEmpty keeps the empty text
     * hidden meanwhile.
     */
    private var firstPageLoading = false
    /**
     * The feed LiveData can hand a new observer its last value, so the observer ignores deliveries
     * until this view has issued its own feed request.
     */
    private var hasRequestedFeedForCurrentView = false
    /**
     * True while a reward task request from this view is outstanding or waiting to be used; it
     * stops a second createAdRewardTask and tells the Success observer the result is still wanted.
     */
    private var rewardTaskRequestedForCurrentView = false
    /**
     * Limits automatic preloading to one attempt per view; reset after an ad closes or a reward is
     * processed so another preload can start.
     */
    private var rewardPreloadAttemptedForCurrentView = false
    /**
     * Separates a user tap, which loads and shows the ad and toasts errors, from a silent preload,
     * which only caches the ad.
     */
    private var rewardShowRequested = false
    /**
     * Set once any result toast has been shown so the close handler does not add a second "no
     * reward" toast.
     */
    private var rewardResultMessageShown = false
    /**
     * Dialog content waiting for the fragment to be resumed; showPendingRewardSuccessDialog
     * consumes it.
     */
    private var pendingRewardSuccessDialog: RewardSuccessDialogData? = null
    /**
     * Reward days held between the user-info refresh and the count result;
     * completePendingRewardSuccessDialog turns them into dialog data.
     */
    private var pendingRewardSuccessDays: Int? = null
    private var rewardSuccessDialog: Dialog? = null
    /**
     * Header views cached by buildHeadView so the reward state methods can update them without
     * looking them up again.
     */
    private var rewardButtonContainer: View? = null
    private var rewardButtonIcon: ImageView? = null
    private var rewardAdHint: TextView? = null

    private val coreViewModel: CoreViewModel by lazy { createViewModel(CoreViewModel::class.java) }
    private val rewardUserViewModel: MeViewModel by lazy { createViewModel(MeViewModel::class.java) }
    /**
     * Registered in initView for the friend-group delete-all event and unregistered in onDestroy;
     * each event reloads the feed from the first page.
     */
    private val deleteAllNotification = ITUINotification { _, _, _ ->
        this@FriendGroupFragment.onRefresh()
    }
    private val collectionViewModel: CollectionViewModel by lazy {
        createViewModel(CollectionViewModel::class.java)
    }
    private val imViewModel: ImViewModel by lazy {
        createViewModel(ImViewModel::class.java)
    }
    /**
     * 键盘相关
     */
    // 根视图引用，用于检测键盘
    private var rootView: View? = null
    // 上一次可见高度，用于检测布局变化
    private var rootViewVisibleHeight = 0
    // 键盘高度阈值（通常键盘高度会超过200px）
    private val KEYBOARD_VISIBLE_THRESHOLD = 200
    /**
     * 是否显示键盘
     */
    private var isKeyboardShowing = false

    /**
     * Built once per fragment instance, so its tab, search and reward listeners and the tab
     * animation state persist across view recreation.
     */
    private val headView: View by lazy { buildHeadView() }

    /**
     * 转发  分享文件夹
     */
    private var bobFileMessage: BobFileMessage? = null

    /**
     * Handles the conversation map returned by TUIForwardSelectActivity, whose keys are
     * conversation ids and whose values are true for groups. When isText is set the whole adapter
     * item is forwarded by the view model; otherwise one folder or goods message is sent per
     * target, built from bobFileMessage or goodDetail, which the menu code must set before opening
     * the picker. Example: {"abc": false} with a jumpType 1 item sends one folder message to the
     * single chat "abc".
     */
    private val activityResultCallback: ActivityResultCallback<ActivityResult> =
        ActivityResultCallback { result ->
            val data = result.data
            if (data != null) {
                val provider = ChatProvider()
                val map = data.getSerializableExtra(
                    "forward_select_conversation_key"
                ) as HashMap<*, *>?
                if (map != null) {
                    if(isText){
                        viewModel.forwardFriendGroupMessage(requireContext(),adapter.currentItem,map as HashMap<String, Boolean>)
                    }else{
                        for (entryId in map.entries) {
                            val id = entryId.key as String
                            val isGroup = entryId.value as Boolean

                            val chatInfo = ChatInfo()
                            chatInfo.id = id
                            // Group targets become chat type 2 and single chats type 1; the id
                            // doubles as the chat name.
                            chatInfo.type = if(isGroup) 2 else 1
                            chatInfo.chatName = id

                            // 判断是预约单还是商品消息
                            val currentItem = adapter.currentItem // 保存当前预约单信息
                            // jumpType 1 items carry a folder or appointment card; any other value
                            // is forwarded as a goods message. A null bobFileMessage or goodDetail
                            // sends nothing for that target.
                            if (currentItem?.jumpType == 1) {
                                // 预约单消息
                                bobFileMessage?.let {
                                    val messageInfo = FolderMessageFactory.createFolderMessage(it)
                                    provider.sendMessage(messageInfo, chatInfo, false,
                                        ForwardImageSendCallback()
                                    )
                                }
                            } else {
                                // 商品消息
                                goodDetail?.let {
                                    // The logged-in IM user is put in the goods message's seller
                                    // slot.
                                    val sellInfo = V2TIMManager.getInstance().loginUser
                                    val messageInfo = ChatMessageBuilder.buildGoodMessage(
                                        GoodMessage(
                                            it.goodsId,
                                            it.goodsName,
                                            it.minSellPrice,
                                            sellInfo,
                                            it.mainPicUrl,
                                            ""
                                        )
                                    )
                                    provider.sendMessage(messageInfo, chatInfo, false,
                                        ForwardGoodSendCallback()
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

    /**
     * 保存商品详情
     */
    private var goodDetail: ShopGood? = null

    val smtRefreshLayout: SmartRefreshLayout?
        get() = mViewBinding?.smtRefreshLayout

    /**
     * Inflated without a parent, so RecyclerView.LayoutParams are set by hand to make the header
     * fill the list width. It caches the reward views, wires the tabs, search box, news label and
     * reward button, and finishes with one updateTabUi call so the initial tab is styled before
     * the header is shown.
     */
    private fun buildHeadView(): View {
        val view = layoutInflater.inflate(R.layout.layout_group_news_head, null, false)
        view.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val etViewerTag = view.findViewById<EditText>(R.id.etViewerTag)
        val ivClearSearch = view.findViewById<ImageView>(R.id.ivClearSearch)
        val tvSearchTag = view.findViewById<TextView>(R.id.tvSearchTag)
        val tvTabAll = view.findViewById<TextView>(R.id.tvTabAll)
        val tvTabUnshared = view.findViewById<TextView>(R.id.tvTabUnshared)
        val tvTabShared = view.findViewById<TextView>(R.id.tvTabShared)
        val tvManage = view.findViewById<TextView>(R.id.tvManage)
        val tvNews = view.findViewById<TextView>(R.id.tvNews)
        val rewardAdButton = view.findViewById<View>(R.id.rewardAdButton)
        val rewardAdIcon = view.findViewById<ImageView>(R.id.ivRewardAdIcon)
        val tvRewardAdHint = view.findViewById<TextView>(R.id.tvRewardAdHint)
        rewardButtonContainer = rewardAdButton
        rewardButtonIcon = rewardAdIcon
        rewardAdHint = tvRewardAdHint
        updateRewardRemainingUi()
        // Captured by the local functions below and kept for the header's lifetime, so each tap
        // knows which tab to shrink back.
        var selectedTabView: TextView? = null
        // Tapping the selected tab again does nothing; otherwise the old tab returns to full size
        // over 140 ms while the new one springs from 0.94 to 1 over 220 ms with an overshoot.
        fun animateTabSelection(target: TextView) {
            if (selectedTabView === target) return
            selectedTabView?.animate()?.cancel()
            target.animate().cancel()
            selectedTabView?.animate()
                ?.scaleX(1f)
                ?.scaleY(1f)
                ?.setDuration(140)
                ?.start()
            target.scaleX = 0.94f
            target.scaleY = 0.94f
            target.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(220)
                .setInterpolator(OvershootInterpolator(0.9f))
                .start()
            selectedTabView = target
        }
        // Resets all three tabs to the normal look, highlights the one matching currentTab, passes
        // the tab to the adapter and re-evaluates feed ads, which only show on the "all" tab.
        val updateTabUi = {
            val selectedColor = resources.getColor(R.color.color_333333)
            val normalColor = Color.parseColor("#8C8C8C")
            listOf(tvTabAll, tvTabUnshared, tvTabShared).forEach {
                it.setBackgroundResource(R.drawable.bg_friend_group_tab_normal)
                it.setTextColor(normalColor)
            }
            when (currentTab) {
                "unshared" -> {
                    tvTabUnshared.setBackgroundResource(R.drawable.bg_friend_group_tab_selected)
                    tvTabUnshared.setTextColor(selectedColor)
                    animateTabSelection(tvTabUnshared)
                }
                "shared" -> {
                    tvTabShared.setBackgroundResource(R.drawable.bg_friend_group_tab_selected)
                    tvTabShared.setTextColor(selectedColor)
                    animateTabSelection(tvTabShared)
                }
                else -> {
                    tvTabAll.setBackgroundResource(R.drawable.bg_friend_group_tab_selected)
                    tvTabAll.setTextColor(selectedColor)
                    animateTabSelection(tvTabAll)
                }
            }
            adapter.updateShareTab(currentTab)
            updateCsjFeedAdState()
        }
        // Tab switches reload from the first page without clearing the unread count.
        tvTabAll.setOnClickListener {
            currentTab = "all"
            updateTabUi()
            this@FriendGroupFragment.onRefresh(shouldClearUnread = false)
        }
        tvTabUnshared.setOnClickListener {
            currentTab = "unshared"
            updateTabUi()
            this@FriendGroupFragment.onRefresh(shouldClearUnread = false)
        }
        tvTabShared.setOnClickListener {
            currentTab = "shared"
            updateTabUi()
            this@FriendGroupFragment.onRefresh(shouldClearUnread = false)
        }
        tvManage.setOnClickListener {
            startActivity(Intent(requireContext(), FriendGroupMangerActivity::class.java))
        }
        // Searching reloads from the first page; onRefresh rereads the same trimmed text through
        // currentViewerTagKeyword, so both agree.
        tvSearchTag.setOnClickListener {
            viewerTagKeyword = etViewerTag.text?.toString()?.trim().orEmpty()
            this@FriendGroupFragment.onRefresh()
        }
        // An already empty box returns early, so a tap there does not trigger a needless reload.
        ivClearSearch.setOnClickListener {
            if (etViewerTag.text.isNullOrEmpty()) return@setOnClickListener
            etViewerTag.setText("")
            viewerTagKeyword = ""
            this@FriendGroupFragment.onRefresh()
        }
        etViewerTag.addTextChangedListener(SearchClearWatcher(ivClearSearch))
        // Accepts the IME search action or a hardware Enter key-down and consumes it by returning
        // true; the Enter key-up and other actions fall through with false.
        etViewerTag.setOnEditorActionListener { _, actionId, event ->
            val isEnterKey = event != null && event.keyCode == KeyEvent.KEYCODE_ENTER &&
                    event.action == KeyEvent.ACTION_DOWN
            if (actionId == EditorInfo.IME_ACTION_SEARCH || isEnterKey) {
                viewerTagKeyword = etViewerTag.text?.toString()?.trim().orEmpty()
                this@FriendGroupFragment.onRefresh()
                true
            } else {
                false
            }
        }
        // Only the initial state; SearchClearWatcher keeps the clear icon in step with later text
        // changes.
        ivClearSearch.visibility = if (etViewerTag.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Clears the parent fragment's badge at index 0 and hides the label before opening the
        // news list.
        tvNews.setOnClickListener {
            (parentFragment as? FindFragment)?.clearNotRead(0)
            visibilty(tvNews, false)
            startActivity(Intent(activity, FriendGroupNewsActivity::class.java))
        }
        bindRewardButtonTouchAnimation(rewardAdButton)
        rewardAdButton.setOnClickListener {
            requestRewardAd()
        }
        updateTabUi()
        return view
    }

    /**
     * Shrinks the button to 0.96 over 90 ms on press (stopping the icon pulse) and springs it back
     * over 180 ms on release or cancel, then tries to restart the pulse. It returns false so the
     * click listener still runs; a disabled button is left untouched.
     */
    private fun bindRewardButtonTouchAnimation(target: View) {
        target.setOnTouchListener { view, event ->
            if (!view.isEnabled) return@setOnTouchListener false
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    rewardButtonIcon?.let { IconAnimationHelper.stopAllEffects(it) }
                    view.animate().cancel()
                    view.animate()
                        .scaleX(0.96f)
                        .scaleY(0.96f)
                        .setDuration(90L)
                        .start()
                }
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    view.animate().cancel()
                    view.animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(180L)
                        .setInterpolator(OvershootInterpolator(0.8f))
                        .withEndAction {
                            // startRewardButtonAnimation checks the busy, enabled, visible and
                            // resumed state itself, so the pulse only resumes when allowed.
                            startRewardButtonAnimation()
                        }
                        .start()
                }
            }
            false
        }
    }

    /**
     * Sets up the view in order: keyboard tracking, the delete-all event, pull-to-refresh, the
     * list and header, both ad controllers, item callbacks, observers, touch and scroll handling,
     * then the comment input. setupObservers has to come after the adapter and controllers because
     * its observers touch both.
     */
    override fun initView(savedInstanceState: Bundle?) {
        // 初始化键盘检测
        rootView = view
        // Runs on every layout pass of the fragment's root; handleKeyboardVisibility compares
        // visible heights to track the keyboard.
        rootView?.viewTreeObserver?.addOnGlobalLayoutListener {
            handleKeyboardVisibility()
        }
        TUICore.registerEvent(
            "friendGroupEvent",
            "deleteAllfriendGroupEvent",
            deleteAllNotification
        )

        // 设置 SmartRefreshLayout 监听器
        mViewBinding?.smtRefreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            /**
             * 下拉刷新：从第一页重新加载
             */
            override fun onRefresh(refreshLayout: RefreshLayout) {
                this@FriendGroupFragment.onRefresh()
            }

            /**
             * 上拉加载下一页
             */
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                this@FriendGroupFragment.onLoadMore()
            }
        })

        mViewBinding?.rvList?.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        adapter.headView = headView
        // The header, with tabs, search and reward entry, appears only on the user's own feed.
        visibilty(headView, userId.isNullOrEmpty() ||
                userId == V2TIMManager.getInstance().loginUser)
        mViewBinding?.rvList?.adapter = adapter

        // Any controller left from an earlier view is destroyed before a new one is built for this
        // activity.
        csjFeedAdController?.destroyAsync()
        csjFeedAdController = if (SplashAdManager.isFeedAdEnabled()) {
            // Late ad deliveries after the fragment is detached are dropped, and an empty list
            // replaces the ads whenever the current tab or feed owner rules them out.
            FeedAdManager(requireActivity()) { ads ->
                if (!isAdded || isDetached) return@FeedAdManager
                adapter.updateCsjFeedAds(if (shouldShowCsjFeedAds()) ads else emptyList())
            }
        } else {
            adapter.updateCsjFeedAds(emptyList())
            null
        }

        csjRewardVideoAdController?.destroy()
        // Null when reward video ads are disabled; requestRewardAd and ensureRewardAdPreloaded
        // then return early.
        csjRewardVideoAdController = if (SplashAdManager.isRewardVideoAdEnabled()) {
            RewardAdController(
                requireActivity(),
                object : RewardAdController.RewardAdListener {
                    override fun onLoadStarted() {
                        // Silent preloads leave the button enabled; only a user-requested load
                        // shows the busy state.
                        if (rewardShowRequested) {
                            setRewardFlowBusy(true)
                        }
                    }

                    override fun onFailed(code: Int, message: String?) {
                        // Marks the preload as attempted so it is not retried automatically for
                        // this view, and only a user-requested load gets a toast and re-enables
                        // the button.
                        val shouldNotify = rewardShowRequested
                        activeRewardTask = null
                        rewardShowRequested = false
                        rewardPreloadAttemptedForCurrentView = true
                        if (shouldNotify) {
                            rewardResultMessageShown = true
                            setRewardFlowBusy(false)
                            ToastUtil.toastShortMessage("广告暂时无法播放，请稍后重试")
                        }
                    }

                    override fun onRewardArrived(valid: Boolean, rewardType: Int, extraInfo: Bundle?) {
                        handleRewardArrived(valid)
                    }

                    override fun onVideoError() {
                        // Marks the result as told so the close callback does not add its own
                        // toast.
                        rewardResultMessageShown = true
                        ToastUtil.toastShortMessage("广告播放失败，请稍后重试")
                    }

                    override fun onAdShow() = Unit

                    // rewardValid is not passed on; validity is judged in onRewardArrived.
                    override fun onFinished(
                        rewardArrived: Boolean,
                        rewardValid: Boolean,
                        skipped: Boolean
                    ) {
                        handleRewardAdClosed(rewardArrived, skipped)
                    }
                }
            )
        } else {
            null
        }
        updateCsjFeedAdState()

        configVideo()

        adapter.setOnActionClickListener(object : FriendGroupListener {
            // Opens the post author's friend card when canToFriendDetail allows it.
            override fun onLikeClick(view: View, item: FriendGroupInfo?) {
                if (item != null && canToFriendDetail(item.userId)) {
                    val intent = Intent(this@FriendGroupFragment.activity, FriendCardActivity::class.java)
                    intent.putExtra("chatId", item.userId)
                    intent.putExtra("friendSource", "AddSource_Type_friendGroup")
                    startActivity(intent)
                }
            }

            // Asks for confirmation, then blocks the share; the momentShareBlockLV observer toasts
            // and reloads the feed.
            override fun onDeleteClick(view: View, item: FriendGroupInfo?) {
                if (item == null) return
                TUIKitDialog(requireContext())
                    .builder()
                    .setCancelable(true)
                    .setCancelOutside(true)
                    .setTitle("提示")
                    .setDialogWidth(0.72f)
                    .setContent("屏蔽后，将无法恢复")
                    .setNegativeButton(getString(R.string.cancel)) { }
                    .setPositiveButton(getString(R.string.sure)) {
                        viewModel.blockMomentShare(item.id)
                    }
                    .show()
            }

            // Asks for confirmation, then deletes the post; the deleteLV observer removes it from
            // the adapter.
            override fun onEditClick(view: View, item: FriendGroupInfo?) {
                item?.let { info ->
                    TUIKitDialog(requireContext())
                        .builder()
                        .setCancelable(true)
                        .setCancelOutside(true)
                        .setDialogWidth(0.75f)
                        .setTitle("确定删除当前好友圈")
                        .setPositiveButton("确定") {
                            viewModel.deleteFriendGroup(info)
                        }
                        .setNegativeButton(getString(R.string.cancel)) { }
                        .show()
                }
            }

            // Remembers the sharer so the success dialog from momentInterestLV can open a chat
            // with them; a post without a sharer id does nothing.
            override fun onShareClick(view: View, item: FriendGroupInfo?) {
                if (item == null) return
                val sharerUserId = item.sharerUserId
                if (!sharerUserId.isNullOrEmpty()) {
                    lastInterestSharerUserId = sharerUserId
                    viewModel.setMomentInterest(item.id, sharerUserId)
                }
            }

            override fun onCommentClick(
                view: View,
                item: FriendGroupInfo?,
                itemComment: FriendGroupComment
            ) {
                // A comment by the logged-in user offers a one-item delete sheet; anyone else's
                // comment opens the input in reply mode with the comment stored in replyInfo.
                if (itemComment.userId == V2TIMManager.getInstance().loginUser) {
                    CustomDialogUtils.getInstance().showSheetDialog(requireContext(), listOf("删除"),
                        DeleteCommentCallback(item,this@FriendGroupFragment,itemComment))
                } else {
                    mViewBinding?.inputView?.visibility = View.VISIBLE
                    replyInfo = itemComment
                    mViewBinding?.inputView?.showSoftInput()
                }
            }

            override fun onCommentItemClick(view: View, item: FriendGroupComment?) {
                item?.let {
                    canToFriendDetail(it.userId)
                }
            }

            // Long click uses the reply target's id and does nothing when the comment has no
            // toUserId.
            override fun onCommentItemLongClick(
                view: View,
                item: FriendGroupComment?
            ) {
                item?.let {
                    it.toUserId?.let { it1 -> canToFriendDetail(it1) }
                }
            }

            /**
             * 广播|菜单按钮
             * @param type 1 广播  ，2  图片  ， 3  视频
             */
            override fun onMoreClick(
                view: View,
                type: Int,
                item: FriendGroupInfo?
            ) {
                item?.let {
                    showMediaMoreMenu(view,type,it)
                }
            }

            /**
             * 图片点击
             */
            override fun onImageClick(view: View, item: FriendGroupInfo?) {
                // Opens the praise/comment/forward menu of showMoreMenu, anchored at the tapped
                // view.
                item?.let {
                    showMoreMenu(view, it)
                }
            }

            /**
             * 内容点击 || 单个预约单
             */
            override fun onContentClick(view: View, item: FriendGroupInfo?) {
                item?.let {
                    // Only valueType 1 content opens the folder/goods menu; other values are
                    // ignored.
                    if(item.valueType == 1){
                        showCustomMoreMenu(view, it)
                    }
                }
            }

            // The tapped tag shares an unshared post or withdraws a shared one; on the "all" tab
            // it does nothing. The momentShareActionLV observer reports and reloads.
            override fun onHeaderClick(v: View, item: FriendGroupInfo?) {
                item?.let {
                    // v 是右上角的标签 根据当前选中的标签页判断是"显示好友圈"还是"取消分享"
                    when (currentTab) {
                        "unshared" -> viewModel.updateMomentShareStatus(it.id, true)  // 未分享页 -> 显示好友圈
                        "shared" -> viewModel.updateMomentShareStatus(it.id, false)  // 已分享页 -> 取消分享
                    }
                }
            }

            override fun onPraiseItemClick(view: View, item: FriendGroupPraise?) {
                item?.let {
                    canToFriendDetail(it.userId)
                }
            }

        })

        setupObservers()


        // Starting a drag hides the keyboard and the comment input.
        mViewBinding?.rvList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            @SuppressLint("ServiceCast")
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // 当用户开始拖动列表时，关闭输入法和更多面板
                    mViewBinding?.inputView?.hideSoftInput()
                    mViewBinding?.inputView?.visibility = View.GONE
                }
            }
        })

        // 设置RecyclerView的触摸事件监听，确保点击列表项时也能收起键盘
        mViewBinding?.rvList?.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // 如果输入框正在显示，则收起键盘
                mViewBinding?.inputView?.let { inputView ->
                    if (inputView.visibility == View.VISIBLE) {
                        inputView.hideSoftInput()
                        inputView.visibility = View.GONE
                    }
                }
            }
            false // 返回false让其他事件处理继续执行
        }

        // The comment box offers text and emoji input only: the more panel, voice input and custom
        // faces are disabled.
        mViewBinding?.inputView?.disableEmojiInput(false)
        mViewBinding?.inputView?.disableMoreInput(true)
        mViewBinding?.inputView?.disableAudioInput(true)
        mViewBinding?.inputView?.disableShowCustomFace(true)

        // Only text messages are sent, as a top-level comment (type 0) when replyInfo is a post or
        // as a reply (type 1) carrying the comment id and its author when it is a comment; the
        // input is hidden afterwards either way.
        mViewBinding?.inputView?.setMessageHandler(object : InputView.MessageHandler {
            override fun sendMessage(msg: TUIMessageBean?) {
                (msg as? TextMessageBean)?.let {
                    val obj = replyInfo
                    when (obj) {
                        is FriendGroupInfo -> {
                            viewModel.commentMoment(obj.id, it.text,0)
                        }
                        is FriendGroupComment -> {
                            viewModel.commentMoment(obj.userMomentsId, it.text,1,obj.id.toString(),obj.userId.toString())
                        }
                    }

                }
                mViewBinding?.inputView?.hideSoftInput()
                mViewBinding?.inputView?.let { visibilty(it, false) }
            }

            override fun scrollToEnd() {

            }
        })
    }

    /**
     * Reloads the feed from the first page: resets the cursors and loading flags, rereads the
     * search keyword, keeps or drops the idle reward preload, refreshes the empty state, then
     * requests page one of the feed and ads. Unless told otherwise it clears the moments unread
     * count 3 s later. Any exception stops the refresh spinner on the next frame.
     */
    fun onRefresh(shouldClearUnread: Boolean = true) {
        try {
            // 检查Fragment状态
            if (isDetached) return

            // 重置分页参数
            pageNum = 1
            currentCursor = null
            nextCursor = null
            hasSuccessfulFirstPageResponse = false
            firstPageLoading = true
            viewerTagKeyword = currentViewerTagKeyword()

            // A preload is kept only when reward ads still apply to this view and a task is
            // requested, held or playing. Example: after switching to "shared", canPrepareRewardAd
            // is false, so an idle preload is discarded unless the flow is busy or a reward is
            // being credited.
            val shouldKeepRewardPreload = canPrepareRewardAd() && (
                rewardTaskRequestedForCurrentView ||
                activeRewardTask != null ||
                csjRewardVideoAdController?.isBusy() == true
            )
            if (!shouldKeepRewardPreload && !rewardFlowBusy && !rewardProfileRefreshPending) {
                discardIdleRewardAdPreload()
                setRewardFlowBusy(false)
            }

            // 重置空视图
            resetEmpty()

            // 检查viewModel是否已初始化
            if (_viewModel == null) {
                setupObservers()
            }

            // Marked before the request so the feed observer accepts the coming response; the
            // preload check runs with the keyword just reread.
            hasRequestedFeedForCurrentView = true
            ensureRewardAdPreloaded()
            viewModel.getFriendFeedList(null, viewerTagKeyword, currentTab, selectedFilterCityName)
            // 获取第一页广告
            viewModel.getAdList("1")

            // 延迟清除未读消息
            if (shouldClearUnread) {
                // The delayed clear checks that the fragment is still added, because it may be
                // gone by the time the 3 s have passed.
                mViewBinding?.rvList?.postDelayed({
                    try {
                        if (isAdded && !isDetached) {
                            coreViewModel.clearMomentsUnreadMessage()
                        }
                    } catch (e: Exception) {
                    }
                }, 3000)
            }

            // Uses the previous response's isLoadMore; the feed observer sets the final value once
            // page one arrives.
            mViewBinding?.smtRefreshLayout?.setEnableLoadMore(isLoadMore)
        } catch (e: Exception) {
            firstPageLoading = false
            resetEmpty()
            mViewBinding?.rvList?.post {
                try {
                    mViewBinding?.smtRefreshLayout?.finishRefresh()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }

    /**
     * Requests the page after nextCursor and does nothing when the fragment is not added. With no
     * next cursor it ends the load-more animation and turns load-more off. Setting currentCursor
     * makes the feed observer append the response rather than replace the list.
     */
    fun onLoadMore() {
        // 检查Fragment状态
        if (!isAdded || isDetached) return

        try {
            viewerTagKeyword = currentViewerTagKeyword()

            // 检查viewModel是否已初始化
            if (_viewModel == null) {
                setupObservers()
            }

            // 检查是否有下一页
            if (nextCursor.isNullOrEmpty()) {
                mViewBinding?.smtRefreshLayout?.finishLoadMore()
                mViewBinding?.smtRefreshLayout?.setEnableLoadMore(false)
                return
            }

            // 递增页码
            pageNum += 1
            currentCursor = nextCursor

            hasRequestedFeedForCurrentView = true
            viewModel.getFriendFeedList(currentCursor, viewerTagKeyword, currentTab, selectedFilterCityName)

        } catch (e: Exception) {
        }
    }

    /**
     * When isTask is set, an animation-only auto refresh opens the header and puts a
     * BobRefreshHeader into task mode; otherwise the header closes and, 300 ms later, task mode
     * ends and the feed reloads if isRefresh is set. The task argument is not read.
     */
    fun modifyTaskUI(isRefresh: Boolean=true,isTask:Boolean = false,task: Task) {
        if(isTask){
            mViewBinding?.smtRefreshLayout?.autoRefresh(0, 100, 1f, true)
        }else{
            mViewBinding?.smtRefreshLayout?.closeHeaderOrFooter()
        }
        val bobRefreshHeader = mViewBinding?.smtRefreshLayout?.refreshHeader
        if (bobRefreshHeader is BobRefreshHeader) {
            if (isTask) {
                bobRefreshHeader.setTask(true)
            } else {
                mViewBinding?.rvList?.postDelayed({
                    bobRefreshHeader.setTask(false)
                    if (isRefresh) {
                        this@FriendGroupFragment.onRefresh()
                    }
                }, 300)
            }
        }
    }

    /**
     * Binds every LiveData to the view lifecycle owner, so the observers are removed when the view
     * is destroyed; it returns without observing when the fragment is not added or the owner is
     * not yet available.
     */
    private fun setupObservers() {
        // 检查Fragment状态
        if (!isAdded || isDetached) {
            return
        }

        // 使用viewLifecycleOwner，确保在页面被销毁时自动取消订阅
        val lifecycleOwner = viewLifecycleOwnerLiveData.value ?: return

        // 刷新单条好友圈详情
        viewModel.momentDetailLV.observe(lifecycleOwner) {
            if(it != null){
                adapter.refreshNewItem(it)
            }
        }

        viewModel.adDatasLV.observe(lifecycleOwner) { datas ->
            if (datas != null) {
                // 更新广告数据到适配器
                adapter.updateAds(datas)
            }
        }

        // 转发结果
        viewModel.forwardResultLV.observe(lifecycleOwner) { success ->
            hideProgress()
            if (success) {
                ToastUtil.toastShortMessage("转发成功")
            } else {
                ToastUtil.toastShortMessage("转发失败")
            }
        }
        // 视频下载结果回调
        viewModel.videoDownloadResultLV.observe(lifecycleOwner) {
            videoDownloadResultHandler(it)
        }

        // 发现页数据
        viewModel.friendGroupFeedLV.observe(lifecycleOwner) { pageData ->
            // 只处理本视图发起的请求
            if (!hasRequestedFeedForCurrentView) {
                return@observe
            }

            mViewBinding?.smtRefreshLayout?.finishRefresh()
            mViewBinding?.smtRefreshLayout?.finishLoadMore()

            val hadCursor = !currentCursor.isNullOrEmpty()
            if (!hadCursor) {
                firstPageLoading = false
                // 只有这次首页请求由本 Fragment 发起时，才允许空态显示。
                hasSuccessfulFirstPageResponse = pageData?.list != null
            }

            if (pageData?.list != null) {
                if (!hadCursor) {
                    // 第一页：替换列表
                    adapter.upDataList(pageData.list!!)
                    adapter.notifyDataSetChanged()
                } else {
                    // 加载更多：去重后添加到列表
                    val existingIds = adapter.datas.map { it.id }.toSet()
                    val newRecords = pageData.list!!.filter { it.id !in existingIds }
                    adapter.datas.addAll(newRecords)
                    adapter.notifyDataSetChanged()
                }

                // 更新加载更多状态
                nextCursor = pageData.nextCursor
                isLoadMore = !nextCursor.isNullOrEmpty()
                mViewBinding?.smtRefreshLayout?.setEnableLoadMore(isLoadMore)

                syncCsjFeedAds(reload = !hadCursor)
            }

            // 加载更多失败且pageData为null时，重置cursor
            if (pageData == null && hadCursor) {
                currentCursor = null
            }
            // 更新空视图状态
            resetEmpty()
        }

        // Loading shows the busy state only for a user-requested ad. Success and Error are
        // consumed so a re-observed value is not applied twice. Success is used only if this view
        // still wants it and rewards still apply; it then goes to the controller, loaded for
        // display when the user tapped or preloaded otherwise. Error clears the task flags, marks
        // the preload as attempted and toasts only a user request.
        viewModel.adRewardTaskState.observe(lifecycleOwner) { state ->
            if (state == FriendGroupViewModel.AdRewardTaskState.Loading) {
                if (rewardShowRequested) {
                    setRewardFlowBusy(true)
                }
                return@observe
            }

            if (state is FriendGroupViewModel.AdRewardTaskState.Success) {
                viewModel.consumeAdRewardTaskState()
                val shouldContinueReward = rewardTaskRequestedForCurrentView && canPrepareRewardAd()
                rewardTaskRequestedForCurrentView = false
                if (!shouldContinueReward) {
                    activeRewardTask = null
                    rewardShowRequested = false
                    if (rewardFlowBusy) {
                        setRewardFlowBusy(false)
                    }
                    return@observe
                }
                activeRewardTask = state.task
                rewardResultMessageShown = false
                val controller = csjRewardVideoAdController
                if (controller == null) {
                    activeRewardTask = null
                    val shouldNotify = rewardShowRequested
                    rewardShowRequested = false
                    if (rewardFlowBusy) {
                        setRewardFlowBusy(false)
                    }
                    if (shouldNotify) {
                        ToastUtil.toastShortMessage("广告组件暂不可用，请稍后重试")
                    }
                    return@observe
                }
                if (rewardShowRequested) {
                    controller.loadRewardAd(state.task.userId, state.task.taskToken)
                } else {
                    controller.preloadRewardAd(state.task.userId, state.task.taskToken)
                }
                return@observe
            }

            if (state is FriendGroupViewModel.AdRewardTaskState.Error) {
                viewModel.consumeAdRewardTaskState()
                val shouldNotify = rewardShowRequested
                rewardTaskRequestedForCurrentView = false
                activeRewardTask = null
                rewardShowRequested = false
                rewardPreloadAttemptedForCurrentView = true
                if (rewardFlowBusy) {
                    setRewardFlowBusy(false)
                }
                if (shouldNotify) {
                    ToastUtil.toastShortMessage(state.message)
                }
            }
        }

        // Loading marks the request pending; Success stores the count, updates the hint and
        // completes any pending success dialog with it; Error completes the dialog without a
        // count.
        viewModel.adRewardCountState.observe(lifecycleOwner) { state ->
            when (state) {
                FriendGroupViewModel.AdRewardCountState.Loading -> {
                    rewardCountRequestPending = true
                }
                is FriendGroupViewModel.AdRewardCountState.Success -> {
                    viewModel.consumeAdRewardCountState()
                    rewardCountRequestPending = false
                    rewardRemainingCount = state.remainingCount
                    updateRewardRemainingUi()
                    completePendingRewardSuccessDialog(state.remainingCount)
                }
                is FriendGroupViewModel.AdRewardCountState.Error -> {
                    viewModel.consumeAdRewardCountState()
                    rewardCountRequestPending = false
                    completePendingRewardSuccessDialog(null)
                }
                else -> Unit
            }
        }

        // Reacts only while a reward is being credited, so other user-info updates are ignored.
        // With user info it announces the change through TUICore, keeps the reward days (0 without
        // a task) and forces a count refresh whose result opens the success dialog; without it no
        // dialog is queued and a toast says the membership will update later. Afterwards the
        // button is re-enabled when the controller is idle and a fresh preload is allowed.
        rewardUserViewModel.userInfoLV.observe(lifecycleOwner) { userInfo ->
            if (!rewardProfileRefreshPending) {
                return@observe
            }
            val finishedTask = pendingRewardTask
            rewardProfileRefreshPending = false
            pendingRewardTask = null
            if (userInfo != null) {
                TUICore.notifyEvent(
                    "eventLoginStateChanged",
                    "eventSubKeyUserInfoUpdated",
                    HashMap<String, Any>()
                )
                pendingRewardSuccessDays = finishedTask?.rewardDays ?: 0
                requestRewardCount(force = true)
            } else {
                requestRewardCount(force = true)
                ToastUtil.toastShortMessage("奖励已验证，会员信息稍后刷新")
            }
            if (csjRewardVideoAdController?.isBusy() != true) {
                setRewardFlowBusy(false)
            }
            rewardPreloadAttemptedForCurrentView = false
            ensureRewardAdPreloaded()
        }

        // 添加对删除朋友圈的观察
        viewModel.deleteLV.observe(lifecycleOwner) {
            if (it.first) {
                adapter.removeItem(it.second)
                // 删除后更新广告状态
                syncCsjFeedAds(reload = false)
                resetEmpty()
            }
        }

        //点赞
        viewModel.praiseLV.observe(lifecycleOwner) {
            if (it.first) {
                adapter.refreshItem(it.second)
            }
        }

        //评论
        viewModel.commentLV.observe(lifecycleOwner) {
            // A successful comment fetches the post's detail again; momentDetailLV then refreshes
            // it in the list.
            if (it.first) {
                viewModel.getMomentDetail(it.second.toString())
            }
        }

        // 收藏
        viewModel.collectLV.observe(lifecycleOwner) {
            collectResultHandler(it)
        }

        // 保存到文件夹
        collectionViewModel.saveUserMomentsFolderLV.observe(lifecycleOwner) {
            saveUserMomentsFolderHandler(it)
        }

        // 添加收藏结果
        imViewModel.addCollectionLV.observe(lifecycleOwner) {
            addCollectionHandler(it)
        }

        // The pair holds the requested share state and whether it succeeded; only success reloads
        // the feed.
        viewModel.momentShareActionLV.observe(lifecycleOwner) {
            if (it == null) return@observe
            if (it.second) {
                ToastUtil.toastShortMessage(if (it.first) "分享成功" else "取消分享成功")
                onRefresh()
            } else {
                ToastUtil.toastShortMessage(if (it.first) "分享失败" else "取消分享失败")
            }
        }

        viewModel.momentViewerTagLV.observe(lifecycleOwner) {
            if (it == null) return@observe
            if (it.first) {
                ToastUtil.toastShortMessage("标签已更新")
                onRefresh(shouldClearUnread = false)
            } else {
                ToastUtil.toastShortMessage("标签更新失败")
            }
        }

        viewModel.momentShareBlockLV.observe(lifecycleOwner) {
            if (it == null) return@observe
            if (it) {
                ToastUtil.toastShortMessage("屏蔽成功")
                onRefresh(shouldClearUnread = false)
            } else {
                ToastUtil.toastShortMessage("屏蔽失败")
            }
        }

        // 感兴趣操作结果
        viewModel.momentInterestLV.observe(lifecycleOwner) {
            // Only a true result opens the dialog; its view button opens a single chat (type 1)
            // with the sharer saved in onShareClick, and does nothing when none was saved.
            if (it == true) {
                TUIKitDialog(requireContext())
                    .builder()
                    .setCancelable(true)
                    .setCancelOutside(true)
                    .setTitle("提示")
                    .setDialogWidth(0.72f)
                    .setContent("操作成功,请前往消息查看")
                    .setNegativeButton("关闭") { }
                    .setPositiveButton("查看") {
                        lastInterestSharerUserId?.let { sharerUserId ->
                            val bundle = Bundle()
                            bundle.putString("chatId", sharerUserId)
                            bundle.putString("chatName", "")
                            bundle.putInt("chatType", 1)
                            TUICore.startActivity("TUIC2CChatActivity", bundle)
                        }
                    }
                    .show()
            }
        }

        viewModel.deleteFriendGroupCommentLV.observe(lifecycleOwner) {
            if (it.first) {
                adapter.refreshItem(it.second)
            }
        }

        // The news label shows only for a positive count; its text is set even while hidden.
        viewModel.friendGroupMessageCountLV.observe(lifecycleOwner) {
            val headView = adapter.headView
            if (headView != null) {
                headView.findViewById<TextView>(R.id.tvNews)?.let { mTvNews->
                    visibilty(mTvNews,(it != null && it > 0))
                    mTvNews.text = "${it}条新消息"
                }
            }
        }

        // 分享文件夹 转发
        viewModel.shareFolderLV.observe(lifecycleOwner) {
            hideProgress()
            val shareFolderBean = if (it != null && it.size > 0) it[0] else null
            if (shareFolderBean != null) {
                bobFileMessage = BobFileMessage(
                    shareFolderBean.shareFolderId,
                    shareFolderBean.collectImg ?: "",
                    shareFolderBean.shareFolderName,
                    shareFolderBean.shareAddress,
                    shareFolderBean.shareUserId,
                    shareFolderBean.description ?: ""
                )

                // 启动转发选择
                TUICore.startActivityForResult(
                    this@FriendGroupFragment,
                    "TUIForwardSelectActivity",
                    null,
                    activityResultCallback
                )
            }
        }

        // A successful clear resets the parent's badge and broadcasts the cleared unread count
        // through TUICore.
        coreViewModel.clearMomentsUnreadLV.observe(lifecycleOwner) {
            // 如果清除成功，更新UI或触发相关事件
            if (it == true) {
                (parentFragment as? FindFragment)?.clearNotRead(0)
                TUICore.notifyEvent("eventUnreadCount", "moments_unread_count", hashMapOf("cleared" to true))
            }
        }
    }

    /**
     * Chooses the forward path in activityResultCallback: set by showMediaMoreMenu for whole-item
     * forwarding, cleared by showCustomMoreMenu for folder or goods messages.
     */
    private var isText = false

    /**
     * 显示自定义菜单
     */
    private fun showCustomMoreMenu(v: View, item: FriendGroupInfo) {
        var dialogHeight = ScreenUtil.dip2px(250f)

        val height =  ScreenUtil.dip2px(30f)

        val moreMenuViewContainerLayout = layoutInflater.inflate(
            R.layout.layout_friend_group_text_more,
            null
        )
        val bindView = LayoutFriendGroupTextMoreBinding.bind(moreMenuViewContainerLayout)
        bindView.tvPraise.visibility = View.GONE
        dialogHeight -= ScreenUtil.dip2px(50f)

        bindView.tvSave.visibility = View.GONE
        dialogHeight -= ScreenUtil.dip2px(50f)

        bindView.tvRecognize.visibility = View.GONE
        dialogHeight -= ScreenUtil.dip2px(50f)

        // 预约单和商品都较少显示评论
        if(item.jumpType != 1){
            bindView.tvComment.visibility = View.GONE
            dialogHeight -= ScreenUtil.dip2px(50f)
        }

        bindView.tvComment.setOnClickListener {
            // Saves the item's folder; fileSource defaults to "1" when missing.
            collectionViewModel.saveUserMomentsFolder(item.fileSource?:"1",item.orderNumber)
            moreMenuDialog?.dismiss()
        }

        // For folder items with fileSource "1" the folder share is fetched first and the picker is
        // opened later by the shareFolderLV observer; other jumpType 1 items build the folder card
        // from the post fields, and any other item becomes a ShopGood whose id is orderNumber
        // parsed as a number, or 0 when it is not numeric.
        bindView.tvForward.setOnClickListener {
            isText = false
            if(item.jumpType == 1){
                //空判断
                if (item.userId.isNullOrEmpty()) {
                    ToastUtil.toastShortMessage("帖子数据异常")
                    return@setOnClickListener
                }
                if (item.fileSource == "1") {
                    showProgress()
                    _viewModel?.shareFolder(
                        mutableListOf(item.orderNumber)
                    )
                    moreMenuDialog?.dismiss()
                    adapter.currentItem = item
                    return@setOnClickListener
                } else {  // 预约单
                    if(item.fileUser.isNullOrEmpty()){
                        ToastUtil.toastShortMessage("帖子数据异常")
                        return@setOnClickListener
                    }
                    bobFileMessage = BobFileMessage(
                        item.orderNumber,
                        item.orderImage ?: "",
                        item.orderName ?: "",
                        item.location ?: "",
                        item.fileUser ?: "",
                        item.orderSynopsis ?: ""
                    )
                }
            }else{
                goodDetail = ShopGood(
                    item.orderNumber.toLongOrNull() ?: 0L,
                    item.orderName ?: "",
                    0L,
                    false,
                    item.orderImage ?: "",
                    "",
                    "",
                    "",
                    item.orderPrice,
                    1,
                    1,
                )
            }

            moreMenuDialog?.dismiss()
            adapter.currentItem = item

            // 启动转发选择
            TUICore.startActivityForResult(
                this@FriendGroupFragment,
                "TUIForwardSelectActivity",
                null,
                activityResultCallback
            )
        }

        moreMenuDialog = PopupWindow(moreMenuViewContainerLayout, dialogHeight, height)
        moreMenuDialog?.setOutsideTouchable(true)
        moreMenuDialog?.setFocusable(true)

        // Example: with a 30 dp height of 90 px and a 60 px anchor, the popup opens 10 dp to the
        // right and 90 + (90 - 60) / 2 = 105 px below the anchor's bottom edge.
        moreMenuDialog?.showAsDropDown(v, ScreenUtil.dip2px(10f), height + (height - v.height) / 2)
    }

    /**
     * 文本/图片/视频更多
     */
    private fun showMediaMoreMenu(v: View,type: Int, item: FriendGroupInfo) {
        var dialogHeight = ScreenUtil.dip2px(250f)

        val height =  ScreenUtil.dip2px(30f)

        val moreMenuViewContainerLayout = layoutInflater.inflate(
            R.layout.layout_friend_group_text_more,
            null
        )
        val bindView = LayoutFriendGroupTextMoreBinding.bind(moreMenuViewContainerLayout)
        if(type == 2 || type == 3){
            bindView.tvPraise.visibility = View.GONE
            dialogHeight -= ScreenUtil.dip2px(50f)
        }

        if(type == 2){//图片识别
            bindView.tvRecognize.visibility = View.VISIBLE
        }else{
            bindView.tvRecognize.visibility = View.GONE
            dialogHeight -= ScreenUtil.dip2px(50f)
        }

        bindView.tvPraise.setOnClickListener {
            moreMenuDialog?.dismiss()
            val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("label", item.textContent)
            clipboard.setPrimaryClip(clip)
            ToastUtil.toastShortMessage("已复制")
        }


        if(type == 1){
            bindView.tvSave.visibility = View.GONE
            dialogHeight -= ScreenUtil.dip2px(50f)
        }
        // Images use the selected image or else the first in the list; videos use the selected
        // video URL, and both go through the permission check in downloadMedia.
        bindView.tvSave.setOnClickListener {
            moreMenuDialog?.dismiss()
            var imageUrl = ""
            if(type == 2){
                if(!item.selectImage.isNullOrEmpty()){
                    imageUrl =item.selectImage?:""
                }else{
                    item.imageList?.let {
                        imageUrl = it.firstOrNull()?:""
                    }
                }
                downloadMedia(imageUrl, type)
            } else if (type == 3) {
                downloadMedia(item.selectedVideoUrl() ?: "", type)
            }
        }

        // 收藏
        bindView.tvComment.setOnClickListener {
            moreMenuDialog?.dismiss()
            // 根据不同的类型获取对应的内容和类型
            var content = ""
            var collectType = 1 // 默认文本类型

            when (type) {
                1 -> { // 文本类型
                    content = item.textContent ?: ""
                    collectType = 1
                }
                2 -> { // 图片类型
                    // 优先使用selectImage，如果为空则使用第一张图片
                    content = if (!item.selectImage.isNullOrEmpty()) {
                        item.selectImage ?: ""
                    } else {
                        item.imageList?.firstOrNull() ?: ""
                    }
                    collectType = 2
                }
                3->{
                    content =  item.selectedVideoUrl()?: ""
                    collectType = 3
                }
            }

            // 如果有内容，则进行收藏
            if (content.isNotEmpty()) {
                imViewModel.addToCollectFolder(
                    null,
                    content,
                    collectType,
                    null,
                    null
                )
            } else {
                ToastUtil.toastShortMessage("内容为空，无法收藏")
            }
        }

        // Tags the item with its media type and sets isText, so the picker callback forwards the
        // whole item through the view model.
        bindView.tvForward.setOnClickListener {
            moreMenuDialog?.dismiss()
            item.msgType = type
            adapter.currentItem = item
            isText = true
            TUICore.startActivityForResult(this@FriendGroupFragment,
                "TUIForwardSelectActivity", null, activityResultCallback)
        }

        bindView.tvRecognize.setOnClickListener {
            moreMenuDialog?.dismiss()
            viewModel.parseQRCode(requireContext(),item.selectImage)
        }

        moreMenuDialog = PopupWindow(moreMenuViewContainerLayout, dialogHeight, height)
        moreMenuDialog?.setOutsideTouchable(true)
        moreMenuDialog?.setFocusable(true)

        moreMenuDialog?.showAsDropDown(v, ScreenUtil.dip2px(10f), height + (height - v.height) / 2)
    }

    /**
     * 显示自定义菜单
     */
    private fun showMoreMenu(v: View, item: FriendGroupInfo) {
        var dialogHeight = ScreenUtil.dip2px(250f)

        val height = ScreenUtil.dip2px(30f)

        val moreMenuViewContainerLayout = layoutInflater.inflate(
            R.layout.layout_friend_group_more,
            null
        )
        val bindView = LayoutFriendGroupMoreBinding.bind(moreMenuViewContainerLayout)
        val isSharedMoreMenu = currentTab == "all" && item.displayType == "FROM_SHARED"
        if (isSharedMoreMenu) {
            dialogHeight = ScreenUtil.dip2px(100f)
            bindView.tvPraise.visibility = View.GONE
            bindView.tvComment.visibility = View.GONE
            bindView.tvForward.visibility = View.GONE
            bindView.tvComplaint.visibility = View.GONE
            bindView.tvTag.visibility = View.VISIBLE
            bindView.tvBlock.visibility = View.VISIBLE
        }

        bindView.tvPraise.text = getString(if (item.isLike) R.string.cancel else R.string.praise)
        if (item.self) {
            bindView.tvComplaint.visibility = View.GONE
        } else {
            bindView.tvComplaint.visibility = View.GONE
        }

        if (!isSharedMoreMenu) {
            bindView.tvPraise.text = getString(if (!item.isLike) R.string.praise else R.string.cancel)
            // Toggles the like state opposite to the current one; praiseLV refreshes the item.
            bindView.tvPraise.setOnClickListener {
                moreMenuDialog?.dismiss()
                viewModel.modifyPraise(!item.isLike, item)
            }

            // Stores the post as the reply target and focuses the input 200 ms after making it
            // visible, then opens the keyboard.
            bindView.tvComment.setOnClickListener {
                moreMenuDialog?.dismiss()
                mViewBinding?.inputView?.visibility = View.VISIBLE
                replyInfo = item
                BackgroundTasks.getInstance().postDelayed({
                    mViewBinding?.inputView?.requestFocus()
                    mViewBinding?.inputView?.showSoftInput()
                }, 200L)
            }

            bindView.tvForward.setOnClickListener {
                moreMenuDialog?.dismiss()
                val intent = Intent(requireContext(), PublicActivity::class.java)
                // The post is passed as a Serializable extra, so FriendGroupInfo has to implement
                // Serializable or the cast throws.
                intent.putExtra("orderDetail", item as Serializable?)
                startActivity(intent)
            }
        }

        bindView.tvTag.setOnClickListener {
            moreMenuDialog?.dismiss()
            showViewerTagDialog(item, true)
        }
        bindView.tvBlock.setOnClickListener {
            moreMenuDialog?.dismiss()
            TUIKitDialog(requireContext())
                .builder()
                .setCancelable(true)
                .setCancelOutside(true)
                .setTitle("提示")
                .setDialogWidth(0.72f)
                .setContent("屏蔽后，将无法恢复")
                .setNegativeButton(getString(R.string.cancel)) { }
                .setPositiveButton(getString(R.string.sure)) {
                    viewModel.blockMomentShare(item.id)
                }
                .show()
        }

        if (!isSharedMoreMenu) {
            bindView.tvComplaint.setOnClickListener {
                moreMenuDialog?.dismiss()
                val intent = Intent(activity, ComplaintTypeActivity::class.java)
                intent.putExtra("targetId", item.id)
                // The chosen complaint type comes back with request code 112 and is forwarded in
                // onActivityResult.
                startActivityForResult(intent, 112)
            }
        }

        moreMenuDialog = PopupWindow(moreMenuViewContainerLayout, dialogHeight, height)
        moreMenuDialog?.setOutsideTouchable(true)
        moreMenuDialog?.setFocusable(true)

        moreMenuDialog?.showAsDropDown(v, -ScreenUtil.dip2px(10f) - dialogHeight, -height + (height - v.height) / 2)
    }

    /**
     * Lets the user edit a post's viewer tag of at most 10 characters, measured before trimming.
     * The confirm button does not auto-dismiss, so an over-long value keeps the dialog open with
     * its error. Blank input is allowed only to clear an existing tag: old "a" and new "" goes
     * through, old "" and new "  " toasts. The sharer id is sent only for the shared-tab path.
     */
    private fun showViewerTagDialog(item: FriendGroupInfo, saveToSharedTab: Boolean) {
        val tagMaxLength = 10
        val tagMaxLengthMessage = "标签不能超过${tagMaxLength}个字符"
        // lateinit because refreshTagLengthError refers to the dialog before the builder chain has
        // assigned it.
        lateinit var editTagDialog: TUIKitDialog
        fun refreshTagLengthError(value: CharSequence?): Boolean {
            val length = value?.length ?: 0
            val isExceeded = length > tagMaxLength
            editTagDialog.setEditError(if (isExceeded) tagMaxLengthMessage else "")
            return isExceeded
        }

        editTagDialog = TUIKitDialog(requireContext())
            .builder()
            .setCancelable(true)
            .setCancelOutside(true)
            .setTitle("编辑标签")
            .showEdit("请输入标签")
            .setDialogWidth(0.75f)

        editTagDialog.editTextView?.addTextChangedListener(TagLengthWatcher(editTagDialog, tagMaxLengthMessage))

        editTagDialog.setEditText(item.viewerTag ?: "")
        editTagDialog
            .setPositiveButtonNoAutoDismiss(getString(R.string.sure)) {
                val value = editTagDialog.getEditTextValue()
                if (refreshTagLengthError(value)) {
                    return@setPositiveButtonNoAutoDismiss
                }
                val tag = value.trim().toString()
                if ((item.viewerTag?.trim().orEmpty()).isEmpty() && tag.isEmpty()) {
                    ToastUtil.toastShortMessage("标签不能为空")
                    return@setPositiveButtonNoAutoDismiss
                }
                viewModel.updateMomentViewerTag(item, tag, if (saveToSharedTab) item.sharerUserId else null)
                editTagDialog.dismiss()
            }
            .setNegativeButton(getString(R.string.cancel)) { }
            .show()
    }

    /**
     * Request 112 passes the chosen complaint type on to ComplainActivity. Request 121 takes the
     * picked city, falling back to the province; a result with neither clears the filter. Both
     * then update the parent's filter entry and reload.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 112 && data != null) {
                val intent = Intent(activity, ComplainActivity::class.java)
                intent.putExtras(data)
                startActivity(intent)
            } else if (requestCode == 121) {
                val mapLocation = data?.getSerializableExtra("mapLocation") as? MapLocation
                selectedFilterCityName = mapLocation?.cityName ?: mapLocation?.provinceName
                notifyCityFilterUiChanged()
                this@FriendGroupFragment.onRefresh()
            }
        }
    }

    /**
     * Stops the pulse and tells the reward controller the host is paused before the base class
     * pauses.
     */
    override fun onPause() {
        stopRewardButtonAnimation()
        csjRewardVideoAdController?.notifyHostPaused()
        super.onPause()
    }

    /**
     * Tells the controller the host is back, shows any success dialog deferred while paused,
     * restarts the pulse, syncs the city filter entry and unread count, and reloads when the list
     * is still empty.
     */
    override fun onResume() {
        super.onResume()
        csjRewardVideoAdController?.notifyHostResumed()
        showPendingRewardSuccessDialog()
        startRewardButtonAnimation()
        notifyCityFilterUiChanged()
        refreshNotRead()

        // 检查适配器是否为空，如果为空则刷新数据（确保列表完整显示）
        if (adapter.datas.isEmpty()) {
            // 如果 viewModel 未初始化，先初始化
            if (_viewModel == null) {
                setupObservers()
            }
            this@FriendGroupFragment.onRefresh()
        }
    }

    /**
     * Asks for the unread count only while the fragment is visible.
     */
    private fun refreshNotRead() {
        if (isVisible) {
            viewModel.getFriendGroupMessageCount()
        }
    }

    private var lastInterestSharerUserId: String? = null

    /**
     * Feed ads need the feature enabled, the user's own feed and the "all" tab.
     */
    private fun shouldShowCsjFeedAds(): Boolean {
        return SplashAdManager.isFeedAdEnabled() && isOwnDiscoverFeed() && currentTab == "all"
    }

    private fun isOwnDiscoverFeed(): Boolean {
        return userId.isNullOrEmpty() || userId == V2TIMManager.getInstance().loginUser
    }

    /**
     * Rewards apply only with the feature enabled, on the user's own feed, on the "all" tab, with
     * no search keyword and no city filter; any one failing turns them off.
     */
    private fun canPrepareRewardAd(): Boolean {
        return SplashAdManager.isRewardVideoAdEnabled() &&
            isOwnDiscoverFeed() &&
            currentTab == "all" &&
            viewerTagKeyword.isBlank() &&
            selectedFilterCityName.isNullOrBlank()
    }

    /**
     * Ignores taps with no controller, while busy or while the entry is hidden. A held task with a
     * busy controller is shown at once; a task request already outstanding is left to the Success
     * observer, which loads and shows it because rewardShowRequested is now set. Otherwise any
     * preload is discarded and a new task is requested.
     */
    private fun requestRewardAd() {
        val controller = csjRewardVideoAdController ?: return
        if (rewardFlowBusy || !shouldShowRewardEntry()) {
            return
        }
        rewardResultMessageShown = false
        rewardShowRequested = true
        setRewardFlowBusy(true)
        val existingTask = activeRewardTask
        if (existingTask != null && controller.isBusy()) {
            controller.showAd()
            return
        }
        if (rewardTaskRequestedForCurrentView) {
            return
        }
        controller.discardPreloaded()
        activeRewardTask = null
        rewardPreloadAttemptedForCurrentView = true
        rewardTaskRequestedForCurrentView = true
        viewModel.createAdRewardTask()
    }

    /**
     * Clears the request, allows another preload and re-enables the button unless a reward is
     * being credited. A close without reward toasts once, wording it by whether the video was
     * skipped. A new preload starts only when no reward is being credited; the user-info observer
     * starts it otherwise.
     */
    private fun handleRewardAdClosed(rewardArrived: Boolean, skipped: Boolean) {
        rewardShowRequested = false
        rewardPreloadAttemptedForCurrentView = false
        if (!rewardProfileRefreshPending) {
            setRewardFlowBusy(false)
        }
        activeRewardTask = null
        if (!rewardArrived && !rewardResultMessageShown) {
            rewardResultMessageShown = true
            ToastUtil.toastShortMessage(
                if (skipped) "未完整观看，未获得会员" else "广告已关闭，未获得会员"
            )
        }
        if (!rewardProfileRefreshPending) {
            ensureRewardAdPreloaded()
        }
    }

    /**
     * Starts at most one silent task request per view, and only while rewards apply, nothing is
     * being credited, no task is requested or held and the controller is idle.
     */
    private fun ensureRewardAdPreloaded() {
        val controller = csjRewardVideoAdController ?: return
        if (!canPrepareRewardAd() ||
            rewardProfileRefreshPending ||
            rewardTaskRequestedForCurrentView ||
            rewardPreloadAttemptedForCurrentView ||
            activeRewardTask != null ||
            controller.isBusy()
        ) {
            return
        }
        rewardPreloadAttemptedForCurrentView = true
        rewardTaskRequestedForCurrentView = true
        viewModel.createAdRewardTask()
    }

    /**
     * Does nothing while busy or crediting. An outstanding task request is invalidated in the view
     * model, and even if its Success still arrives, the observer finds
     * rewardTaskRequestedForCurrentView false and drops it. The controller's preloaded ad is
     * discarded too.
     */
    private fun discardIdleRewardAdPreload() {
        if (rewardFlowBusy || rewardProfileRefreshPending) {
            return
        }
        if (rewardTaskRequestedForCurrentView) {
            _viewModel?.invalidateAdRewardTaskRequest()
        }
        rewardTaskRequestedForCurrentView = false
        rewardPreloadAttemptedForCurrentView = false
        rewardShowRequested = false
        activeRewardTask = null
        csjRewardVideoAdController?.discardPreloaded()
    }

    /**
     * An invalid reward only toasts; a valid one records the task and refreshes the user info,
     * which the userInfoLV observer completes.
     */
    private fun handleRewardArrived(valid: Boolean) {
        rewardResultMessageShown = true
        if (!valid) {
            ToastUtil.toastShortMessage("奖励验证未通过，请稍后重试")
            return
        }
        rewardProfileRefreshPending = true
        pendingRewardTask = activeRewardTask
        rewardUserViewModel.getUserInfo()
    }

    /**
     * The button stays disabled and at 0.68 alpha while busy, with the waiting label and no pulse;
     * clearing busy restores the label and tries to restart the pulse.
     */
    private fun setRewardFlowBusy(busy: Boolean) {
        rewardFlowBusy = busy
        rewardButtonContainer?.isEnabled = !busy
        rewardButtonContainer?.alpha = if (busy) 0.68f else 1f
        val rewardLabel = headView.findViewById<TextView>(R.id.tvRewardAdButton)
        rewardLabel?.text = if (busy) "广告准备中…" else "看广告领会员"
        if (busy) {
            stopRewardButtonAnimation()
        } else {
            startRewardButtonAnimation()
        }
    }

    /**
     * 刷新奖励入口与空视图的显示状态
     */
    private fun resetEmpty() {
        val isEmpty = adapter.datas.isEmpty()
        val showRewardEntry = shouldShowRewardEntry()
        headView.findViewById<View>(R.id.llRewardEmpty)?.let { rewardEmpty ->
            visibilty(rewardEmpty, showRewardEntry)
            rewardEmpty.findViewById<View>(R.id.rewardContentDivider)?.let {
                visibilty(it, showRewardEntry && !isEmpty)
            }
            if (showRewardEntry) {
                val topMargin = ScreenUtil.dip2px(if (isEmpty) 58f else 14f)
                val params = rewardEmpty.layoutParams as? ViewGroup.MarginLayoutParams
                if (params != null && params.topMargin != topMargin) {
                    params.topMargin = topMargin
                    rewardEmpty.layoutParams = params
                }
                val bottomPadding = ScreenUtil.dip2px(if (isEmpty) 80f else 0f)
                if (rewardEmpty.paddingBottom != bottomPadding) {
                    rewardEmpty.setPadding(
                        rewardEmpty.paddingLeft,
                        rewardEmpty.paddingTop,
                        rewardEmpty.paddingRight,
                        bottomPadding
                    )
                }
            }
        }
        mViewBinding?.tvEmpty?.let {
            visibilty(it, isEmpty && !firstPageLoading && !showRewardEntry)
        }
        if (showRewardEntry) {
            if (!rewardFlowBusy) {
                requestRewardCount()
                startRewardButtonAnimation()
                ensureRewardAdPreloaded()
            } else {
                stopRewardButtonAnimation()
            }
        } else {
            stopRewardButtonAnimation()
            if (!firstPageLoading && !rewardFlowBusy && !rewardProfileRefreshPending) {
                discardIdleRewardAdPreload()
            }
        }
    }

    /**
     * 查询剩余领取次数，force 为 true 时忽略已有结果重新请求
     */
    private fun requestRewardCount(force: Boolean = false) {
        if (!force && (rewardCountRequestPending || rewardRemainingCount != null)) {
            return
        }
        if (force) {
            rewardRemainingCount = null
            updateRewardRemainingUi()
        } else if (rewardRemainingCount == null) {
            updateRewardRemainingUi()
        }
        rewardCountRequestPending = true
        viewModel.getAdRewardCount()
    }

    /**
     * Acts only when the user-info observer stored reward days; a negative count is shown as 0 and
     * a null count becomes a "later" hint in the dialog.
     */
    private fun completePendingRewardSuccessDialog(remainingCount: Int?) {
        val rewardDays = pendingRewardSuccessDays ?: return
        pendingRewardSuccessDays = null
        pendingRewardSuccessDialog = RewardSuccessDialogData(
            rewardDays,
            remainingCount?.coerceAtLeast(0)
        )
        showPendingRewardSuccessDialog()
    }

    /**
     * 页面可见时展示待显示的领取成功弹窗
     */
    private fun showPendingRewardSuccessDialog() {
        val dialogData = pendingRewardSuccessDialog ?: return
        val hostActivity = activity ?: return
        if (!isAdded || isDetached || !isResumed || hostActivity.isFinishing || hostActivity.isDestroyed) {
            return
        }
        rewardSuccessDialog?.dismiss()
        val contentView = layoutInflater.inflate(R.layout.dialog_reward_member_success, null)
        contentView.findViewById<TextView>(R.id.tvRewardMemberDays).text =
            if (dialogData.rewardDays > 0) "+${dialogData.rewardDays} 天会员" else "会员权益已到账"
        contentView.findViewById<TextView>(R.id.tvRewardMemberRemaining).text =
            dialogData.remainingCount?.let { "今日还可领取 $it 次" } ?: "剩余领取次数稍后刷新"
        val dialog = Dialog(hostActivity, R.style.DialogTheme)
        dialog.setContentView(contentView)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        contentView.findViewById<View>(R.id.btnRewardMemberConfirm).setOnClickListener {
            dialog.dismiss()
        }
        // A dialog that was replaced does not clear the reference to its successor.
        dialog.setOnDismissListener {
            if (rewardSuccessDialog === dialog) {
                rewardSuccessDialog = null
            }
        }
        dialog.show()
        dialog.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window.setDimAmount(0.58f)
            window.setGravity(Gravity.CENTER)
            window.setLayout(
                (resources.displayMetrics.widthPixels * 0.86f).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        rewardSuccessDialog = dialog
        pendingRewardSuccessDialog = null
    }

    /**
     * Tells the adapter whether feed ads are allowed; when not, the controller restarts its feed
     * and the adapter's ads are emptied.
     */
    private fun updateCsjFeedAdState() {
        val shouldShow = shouldShowCsjFeedAds()
        adapter.setCsjFeedAdsEnabled(shouldShow)
        if (!shouldShow) {
            csjFeedAdController?.postRestartFeed()
            adapter.updateCsjFeedAds(emptyList())
        }
    }

    private fun notifyCityFilterUiChanged() {
        (parentFragment as? FindFragment)?.updateFriendGroupCityFilterEntry(
            selectedFilterCityName,
            !selectedFilterCityName.isNullOrEmpty()
        )
    }

    private fun shouldShowRewardEntry(): Boolean {
        return hasSuccessfulFirstPageResponse && canPrepareRewardAd()
    }

    private data class RewardSuccessDialogData(
        val rewardDays: Int,
        val remainingCount: Int?
    )

    /**
     * Negative counts are shown as 0, and an open success dialog's remaining line is updated with
     * the same count.
     */
    private fun updateRewardRemainingUi() {
        rewardAdHint?.text = rewardRemainingCount?.let {
            "完整观看后可领取，剩余领取次数${it.coerceAtLeast(0)}次"
        } ?: "完整观看后可领取，剩余领取次数--次"
        rewardRemainingCount?.let {
            rewardSuccessDialog
                ?.findViewById<TextView>(R.id.tvRewardMemberRemaining)
                ?.text = "今日还可领取 ${it.coerceAtLeast(0)} 次"
        }
    }

    /**
     * A first page resets the ad controller to the number of ad slots the adapter needs; later
     * changes only adjust the limit. When ads are not allowed, updateCsjFeedAdState clears them
     * instead.
     */
    private fun syncCsjFeedAds(reload: Boolean) {
        if (!shouldShowCsjFeedAds()) {
            updateCsjFeedAdState()
            return
        }
        val targetAdCount = adapter.requiredCsjFeedAdCount()
        if (reload) {
            csjFeedAdController?.postResetAds(targetAdCount)
        } else {
            csjFeedAdController?.setAdLimit(targetAdCount)
        }
    }

    /**
     * Type 2 saves an image, any other type a video; without storage permission it asks first and
     * calls itself again once permission is granted.
     */
    private fun downloadMedia(mediaUrl: String,type: Int) {
        val context = requireContext()
        if (MediaDownloadUtil.hasPermissions(context)) {
            if(type == 2){
                viewModel.downloadImageToGallery(requireContext(), mediaUrl) // 下载图片
            }else{
                viewModel.downloadVideoToGallery(requireContext(), mediaUrl) // 下载视频
            }
        } else {
            requestStoragePermission(mediaUrl, type)
        }
    }

    private fun requestStoragePermission(videoUrl: String,type: Int) {
        MediaDownloadUtil.requestStoragePermissionAndDownload(
            this,
            videoUrl,
            {
                downloadMedia(videoUrl,type)
            },
            StoragePermissionDenied
        )
    }

    /**
     * When the playing item's position leaves the visible range, all players are released and the
     * list redrawn, unless playback is in full screen.
     */
    private fun configVideo() {
        mViewBinding?.rvList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val linearLayoutManager = mViewBinding?.rvList?.layoutManager as? LinearLayoutManager
                val firstVisibleItemPosition = linearLayoutManager?.findFirstVisibleItemPosition()?:0
                val lastVisibleItemPosition = linearLayoutManager?.findLastVisibleItemPosition()?:0

                if (GSYVideoManager.instance().playPosition >= 0) {
                    val currentPosPlay = GSYVideoManager.instance().playPosition
                    // 正在播放的条目滑出屏幕时释放播放器
                    if (currentPosPlay < firstVisibleItemPosition || currentPosPlay > lastVisibleItemPosition) {
                        if (GSYVideoManager.isFullState(activity)) {
                            return
                        }
                        GSYVideoManager.releaseAllVideos()
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // 移除事件监听器
        TUICore.unRegisterEvent(deleteAllNotification)
    }

    /**
     * Dismisses and forgets dialogs, invalidates outstanding reward task and count requests,
     * destroys both ad controllers and resets every per-view flag before the base class tears the
     * view down, so a recreated view starts with none of the old reward or paging state. The
     * adapter survives, so its feed ads are emptied here.
     */
    override fun onDestroyView() {
        stopRewardButtonAnimation()
        rewardSuccessDialog?.dismiss()
        rewardSuccessDialog = null
        pendingRewardSuccessDialog = null
        pendingRewardSuccessDays = null
        _viewModel?.invalidateAdRewardTaskRequest()
        _viewModel?.invalidateAdRewardCountRequest()
        csjFeedAdController?.destroyAsync()
        csjFeedAdController = null
        csjRewardVideoAdController?.destroy()
        csjRewardVideoAdController = null
        rewardFlowBusy = false
        activeRewardTask = null
        rewardRemainingCount = null
        rewardCountRequestPending = false
        rewardProfileRefreshPending = false
        pendingRewardTask = null
        rewardTaskRequestedForCurrentView = false
        rewardPreloadAttemptedForCurrentView = false
        rewardShowRequested = false
        hasRequestedFeedForCurrentView = false
        hasSuccessfulFirstPageResponse = false
        firstPageLoading = false
        adapter.updateCsjFeedAds(emptyList())
        super.onDestroyView()
    }

    /**
     * Pulses the icon up to 1.08 times over 2400 ms, but only when the fragment is resumed and
     * visible, the flow is idle, the button is enabled and its parent section is visible.
     */
    private fun startRewardButtonAnimation() {
        val button = rewardButtonContainer ?: return
        val icon = rewardButtonIcon ?: return
        val rewardSection = button.parent as? View ?: return
        if (!isResumed || !isVisible || rewardFlowBusy || !button.isEnabled || rewardSection.visibility != View.VISIBLE) {
            return
        }
        IconAnimationHelper.stopAllEffects(icon)
        IconAnimationHelper.startPulseEffect(icon, 2400L, 1.08f)
    }

    private fun stopRewardButtonAnimation() {
        rewardButtonIcon?.let { IconAnimationHelper.stopAllEffects(it) }
        rewardButtonContainer?.apply {
            animate().cancel()
            scaleX = 1f
            scaleY = 1f
        }
    }

    /**
     * 处理键盘显示/隐藏
     */
    private fun handleKeyboardVisibility() {
        val rect = Rect()
        rootView?.getWindowVisibleDisplayFrame(rect)
        val visibleHeight = rect.height()

        if (rootViewVisibleHeight == 0) {
            rootViewVisibleHeight = visibleHeight
            return
        }

        val diff = rootViewVisibleHeight - visibleHeight
        val navigationBarHeight = ScreenUtil.dip2px(58f)
        val calculatedDiff = diff - navigationBarHeight
        if (calculatedDiff > KEYBOARD_VISIBLE_THRESHOLD) {
            // 键盘显示 - 调整输入框位置
            isKeyboardShowing = true
            adjustInputViewPosition(calculatedDiff)
        } else if (calculatedDiff < KEYBOARD_VISIBLE_THRESHOLD) {
            // 键盘隐藏 - 重置输入框位置
            adjustInputViewPosition(0)
            if (isKeyboardShowing) {
                isKeyboardShowing = false
                // 如果输入框还在显示，隐藏它
                mViewBinding?.inputView?.let {
                    if (it.visibility == View.VISIBLE) {
                        it.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * 调整输入框位置跟随键盘
     */
    private fun adjustInputViewPosition(keyboardHeight: Int) {
        mViewBinding?.inputView?.let { inputView ->
            val layoutParams = inputView.layoutParams as ViewGroup.MarginLayoutParams
            // Setting the same params again asks for another layout, whose listener calls this again.
            if (layoutParams.bottomMargin == keyboardHeight) return
            layoutParams.bottomMargin = keyboardHeight
            inputView.layoutParams = layoutParams
        }
    }

    /**
     * 打开城市筛选页
     */
    fun openCityFilterPicker() {
        if (!isAdded) return
        startActivityForResult(
            Intent(requireContext(), ChooseMapAddressActivity::class.java),
            121
        )
    }

    /**
     * 清除城市筛选
     */
    fun clearCityFilter() {
        if (selectedFilterCityName.isNullOrEmpty()) return
        selectedFilterCityName = null
        notifyCityFilterUiChanged()
        onRefresh()
    }

    fun hasCityFilter(): Boolean = !selectedFilterCityName.isNullOrEmpty()

    /**
     * Reads the trimmed text of the search box directly, so typed but unsubmitted text is also
     * used by refresh and load-more.
     */
    private fun currentViewerTagKeyword(): String {
        return headView.findViewById<EditText>(R.id.etViewerTag)?.text?.toString()?.trim().orEmpty()
    }

    /**
     * 用户信息变更通知
     */
    fun onSelfInfoChange(newHeadUrl: String?, newNickname: String?) {
        // 只要有一个不为空就处理
        if (newHeadUrl.isNullOrEmpty() && newNickname.isNullOrEmpty()) {
            return
        }
        val localUser = UserManager.getLocalUser() ?: return

        // 遍历所有朋友圈数据，更新相关字段
        adapter.datas.forEach { item ->
            if (item.userId == localUser.id) {
                // 更新头像和昵称等用户信息
                if (!newHeadUrl.isNullOrEmpty()) {
                    item.headImage = newHeadUrl
                }
                if (!newNickname.isNullOrEmpty()) {
                    item.userNickName = newNickname
                }
            }
        }

        // 通知适配器数据已更改
        adapter.notifyDataSetChanged()
    }

    /** A saved video reports its path; a failed one says so (images report through ToastUtils). */
    private fun videoDownloadResultHandler(result: Pair<Boolean, String>) {
        ToastUtil.toastShortMessage(if (result.first) "已保存到：${result.second}" else "保存失败")
    }

    private fun collectResultHandler(success: Boolean) {
        ToastUtil.toastShortMessage(if (success) "收藏成功" else "收藏失败")
    }

    /** The view model has toasted the outcome; a saved folder closes the menu if it is still open. */
    private fun saveUserMomentsFolderHandler(success: Boolean) {
        if (success) moreMenuDialog?.dismiss()
    }

    /** Success is toasted by the view model; a failure is told here. */
    private fun addCollectionHandler(success: Boolean) {
        if (!success) ToastUtil.toastShortMessage("收藏失败")
    }

    /**
     * Holds the fragment weakly so the sheet callback does not keep it alive; the selected
     * position is ignored because the sheet offers a single delete option. Nothing happens once
     * the fragment is gone or when the parent post is null.
     */
    private class DeleteCommentCallback(private val parentComment: FriendGroupInfo?,fragment: FriendGroupFragment,private val childComment:FriendGroupComment): (Int) -> Unit {
        private val fragmentRef = WeakReference(fragment)
        override fun invoke(position: Int) {
                fragmentRef.get()?.viewModel?.deleteFriendGroupComment(parentComment ?: return,childComment)
        }
    }
}
