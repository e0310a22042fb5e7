/*
 * Shows the signed-in user's own friend-circle posts in a management list, filtered by one of four
 * tabs and an optional viewer-tag keyword. It lets the user toggle sharing, delete posts, edit
 * tags, like, forward and comment. Every reload goes through onRefresh or onLoadMore, which read
 * the keyword from the header's search box and ask FriendGroupViewModel for a cursor-keyed page.
 * The feed observer then replaces or appends adapter.datas, depending on whether currentCursor is
 * null. Menu, dialog and adapter callbacks call view-model methods, and observers registered in
 * initView turn their results into toasts, row refreshes or a full reload.
 */
package com.welvozo.lanma.me.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.animation.OvershootInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melmezo.lanma.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.interfaces.ITUINotification
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextMessageBean
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.input.InputView
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.dialog.TUIKitDialog
import com.welvozo.common.util.CustomDialogUtils
import com.welvozo.common.util.ScreenUtil
import com.welvozo.common.util.UserManager
import com.welvozo.common.util.canToFriendDetail
import com.welvozo.common.util.visibilty
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.FriendGroupComment
import com.welvozo.lanma.bean.FriendGroupInfo
import com.welvozo.lanma.bean.FriendGroupPraise
import com.welvozo.lanma.friendgroup.ComplainActivity
import com.welvozo.lanma.friendgroup.ComplaintTypeActivity
import com.welvozo.lanma.friendgroup.FriendGroupNewsActivity
import com.welvozo.lanma.friendgroup.FriendGroupViewModel
import com.welvozo.lanma.friendgroup.PublicActivity
import com.welvozo.lanma.friendgroup.adapter.FriendGroupAdapter
import app.friendgroup.listener.FriendGroupListener

/**
 * 好友圈页面
 */
class FriendGroupMangerActivity : BaseActivity() {
    /**
     * Target of the next comment sent from inputView: a FriendGroupInfo means a top-level comment
     * on that post, a FriendGroupComment means a reply to that comment, and any other value is
     * ignored by the send handler.
     */
    private var extra: Any? = null
    private var moreMenuDialog: PopupWindow? = null
    /**
     * True when the last feed page came back with a non-empty nextCursor; onRefresh reads it to
     * set load-more.
     */
    var isLoadMore = false
    /**
     * Cursor returned with the last page; onLoadMore stops early when it is null or empty.
     */
    private var nextCursor: String? = null
    /**
     * Cursor of the page being requested; null marks a first-page load, so the feed observer
     * clears the list before adding.
     */
    private var currentCursor: String? = null
    /**
     * Read once at construction; initView shows the header only when this is empty or equals the
     * IM login user.
     */
    var userId: String? = UserManager.getLocalUser()?.id
    private val adapter: FriendGroupAdapter by lazy { FriendGroupAdapter() }
    /**
     * One of "all", "normal", "sharing" or "shareable", sent as the tab filter to
     * getMyFriendMomentsFeed; any other value highlights the All tab.
     */
    private var currentTab = "all"
    /**
     * Re-read from the search box by onRefresh and onLoadMore before each request, so text typed
     * but never submitted still applies on the next reload.
     */
    private var viewerTagKeyword = ""
    private val viewModel: FriendGroupViewModel by lazy {
        createViewModel(
            FriendGroupViewModel::class.java
        )
    }
    /**
     * Any "deleteAllfriendGroupEvent" from TUICore reloads the first page; registered in initView
     * and unregistered in onDestroy.
     */
    private val deleteAllNotification = ITUINotification { _, _, _ -> onRefresh() }
    /**
     * Lazily built list header holding the news banner, tag search box and four tabs; first
     * touched in initView, so its listeners and initial tab highlight are set up then.
     */
    private val headView: View by lazy {
        val view = layoutInflater.inflate(R.layout.layout_group_news_simple_head, null, false)
        view.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        val etSearchTag = view.findViewById<EditText>(R.id.etViewerTag)
        val ivClearSearch = view.findViewById<ImageView>(R.id.ivClearSearch)
        val tvSearchTag = view.findViewById<TextView>(R.id.tvSearchTag)
        val tvManageTabAll = view.findViewById<TextView>(R.id.tvManageTabAll)
        val tvManageTabNormal = view.findViewById<TextView>(R.id.tvManageTabNormal)
        val tvManageTabSharing = view.findViewById<TextView>(R.id.tvManageTabSharing)
        val tvManageTabShareable = view.findViewById<TextView>(R.id.tvManageTabShareable)
        view.findViewById<View>(R.id.llManageTabs).visibility = View.VISIBLE
        val tabViews = listOf(
            tvManageTabAll,
            tvManageTabNormal,
            tvManageTabSharing,
            tvManageTabShareable
        )
        // Local state captured by the nested functions below; null until the first updateTabUi
        // call, so the first highlight animates only the target.
        var selectedTabView: TextView? = null

        // 选中 tab 的缩放回弹动画。
        fun animateTabSelection(targetView: TextView) {
            // Skips re-animating when the tab is already selected, e.g. when updateTabUi runs
            // again for the same tab.
            if (selectedTabView == targetView) return
            // Cancelling both running animations first stops an earlier bounce from overriding the
            // new scale values.
            selectedTabView?.animate()?.cancel()
            targetView.animate().cancel()
            selectedTabView?.animate()
                ?.scaleX(1f)
                ?.scaleY(1f)
                ?.setDuration(140)
                ?.start()
            // Starting at 0.94 and animating to 1 with an overshoot gives a 220 ms bounce, while
            // the old tab eases back to 1 in 140 ms.
            targetView.scaleX = 0.94f
            targetView.scaleY = 0.94f
            targetView.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(220)
                .setInterpolator(OvershootInterpolator(0.9f))
                .start()
            selectedTabView = targetView
        }

        // 根据当前 tab 同步标签样式。
        fun updateTabUi() {
            val selectedColor = resources.getColor(R.color.color_333333)
            val normalColor = resources.getColor(R.color.color_576B94)
            // All four tabs are reset to the normal look first, so exactly one ends up bold with
            // the selected background.
            tabViews.forEach { tabView ->
                tabView.setBackgroundResource(R.drawable.bg_friend_group_tab_normal)
                tabView.setTextColor(normalColor)
                tabView.setTypeface(null, Typeface.NORMAL)
            }
            val selectedView = when (currentTab) {
                "normal" -> tvManageTabNormal
                "sharing" -> tvManageTabSharing
                "shareable" -> tvManageTabShareable
                else -> tvManageTabAll
            }
            selectedView.setBackgroundResource(R.drawable.bg_friend_group_tab_selected)
            selectedView.setTextColor(selectedColor)
            selectedView.setTypeface(null, Typeface.BOLD)
            animateTabSelection(selectedView)
        }

        fun switchTab(tab: String) {
            // Tapping the active tab does nothing, avoiding a redundant reload.
            if (currentTab == tab) return
            currentTab = tab
            updateTabUi()
            // Order matters: currentTab must be set before onRefresh, because onRefresh sends
            // currentTab with the request.
            onRefresh()
        }
        view.findViewById<TextView>(ViewIds.tvNews).setOnClickListener {
            // Hides the banner before opening the news screen; it reappears only when
            // friendGroupMessageCountLV reports a count above zero.
            view.findViewById<TextView>(ViewIds.tvNews).visibilty(false)
            startActivity(Intent(this, FriendGroupNewsActivity::class.java))
        }
        tvManageTabAll.setOnClickListener { switchTab("all") }
        tvManageTabNormal.setOnClickListener { switchTab("normal") }
        tvManageTabSharing.setOnClickListener { switchTab("sharing") }
        tvManageTabShareable.setOnClickListener { switchTab("shareable") }
        // Sets the initial highlight for currentTab, which is "all" at this point.
        updateTabUi()
        tvSearchTag.setOnClickListener {
            // Search submit: the trimmed text, or an empty string when the box has none, becomes
            // the keyword for a first-page reload.
            viewerTagKeyword = etSearchTag.text?.toString()?.trim().orEmpty()
            onRefresh()
        }
        ivClearSearch.setOnClickListener {
            // An empty box returns early, so clearing twice does not trigger a second reload.
            if (etSearchTag.text.isNullOrEmpty()) return@setOnClickListener
            etSearchTag.setText("")
            viewerTagKeyword = ""
            onRefresh()
        }
        etSearchTag.addTextChangedListener(SearchTextWatcher(ivClearSearch))
        // Treats both the IME search action and a hardware Enter key-down as submit; returning
        // shouldSearch consumes only those events, so other actions keep their default handling.
        etSearchTag.setOnEditorActionListener { _, actionId, event ->
            val shouldSearch = actionId == EditorInfo.IME_ACTION_SEARCH ||
                (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)
            if (shouldSearch) {
                viewerTagKeyword = etSearchTag.text?.toString()?.trim().orEmpty()
                onRefresh()
            }
            shouldSearch
        }
        // Syncs the clear button with any text already present, since the watcher fires only on
        // later changes.
        ivClearSearch.visibility = if (etSearchTag.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        
        return@lazy view
    }
    /**
     * Kept as a field so configVideo reads visible positions from the same manager that initView
     * attaches to the list.
     */
    private val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    override fun getContentLayoutId(): Int {
        return R.layout.activity_friend_group_manger_list
    }

    /**
     * Looked up by id on every access rather than cached.
     */
    val inputView: InputView?
        get() {
            return findViewById(ViewIds.inputView)
        }
    /**
     * Lets BaseActivity report keyboard changes; onKeyBoardChange hides inputView when the
     * keyboard closes.
     */
    override fun isResizeOnKeyboardChange(): Boolean = true
    val refreshLayout: SmartRefreshLayout?
        get() = null

    /**
     * Releases the playing video once its row scrolls fully outside the visible range.
     */
    private fun configVideo() {
        findViewById<RecyclerView>(ViewIds.rvList).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val firstPosition = layoutManager.findFirstVisibleItemPosition()
                val lastPosition = layoutManager.findLastVisibleItemPosition()
                // A play position below zero means nothing is playing, so the visibility check is
                // skipped.
                if (GSYVideoManager.instance()
                        .getPlayPosition() >= 0
                ){
                    val position: Int = GSYVideoManager.instance().getPlayPosition()
                    //当前播放的位置
                    if (position < firstPosition || position > lastPosition) {
                        // 全屏播放时不释放
                        if (GSYVideoManager.isFullState(this@FriendGroupMangerActivity)) {
                            return
                        }
                        // Releasing all players and then calling notifyDataSetChanged rebinds
                        // every row after playback stops.
                        GSYVideoManager.releaseAllVideos();
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        })
    }
    /**
     * Reads the header's search box directly, so the keyword follows whatever is typed, submitted
     * or not; it is empty when the box is blank. Touching headView here builds it if it has not
     * been built yet.
     */
    private fun currentViewerTagKeyword(): String {
        return headView.findViewById<EditText>(R.id.etViewerTag)?.text?.toString()?.trim().orEmpty()
    }

    private fun resetEmpty() {
        // Shows the empty label when the adapter has no items; called after every feed result and
        // after each successful delete.
        findViewById<TextView>(ViewIds.tvEmpty).visibilty(adapter.datas.size <= 0)
    }

    /**
     * Builds a 250dp by 30dp popup of actions for one post and anchors it beside v.
     */
    private fun showMoreMenu(v: View, item: FriendGroupInfo) {
        val width = ScreenUtil.dip2px(250f)
        val height = ScreenUtil.dip2px(30f)
        val view = layoutInflater.inflate(R.layout.layout_friend_group_more, null)
        if (item.self) {
            view.findViewById<TextView>(ViewIds.tvComplaint).visibility = View.GONE
        } else {
            view.findViewById<TextView>(ViewIds.tvComplaint).visibility = View.GONE
        }
        // Label and action both follow item.isLike: a liked post shows cancel and sends false, an
        // unliked one shows praise and sends true.
        view.findViewById<TextView>(ViewIds.tvPraise).text =
            getString(if (item.isLike) R.string.cancel else R.string.praise)
        view.findViewById<TextView>(ViewIds.tvPraise).setOnClickListener {
            moreMenuDialog?.dismiss()
            viewModel.modifyPraise(!item.isLike, item)
        }
        view.findViewById<TextView>(ViewIds.tvForward).setOnClickListener {
            moreMenuDialog?.dismiss()
            //转发
            val intent = Intent(this, PublicActivity::class.java)
            intent.putExtra("orderDetail", item)
            startActivity(intent)
        }
        view.findViewById<TextView>(ViewIds.tvTag).setOnClickListener {
            moreMenuDialog?.dismiss()
            showViewerTagDialog(item)
        }
        view.findViewById<TextView>(ViewIds.tvComment).setOnClickListener {
            moreMenuDialog?.dismiss()
            inputView?.visibility = View.VISIBLE
            // Setting extra to the post makes the send handler post a top-level comment of type 0.
            extra = item
            inputView?.showSoftInput()
        }
        view.findViewById<TextView>(ViewIds.tvComplaint).setOnClickListener {
            moreMenuDialog?.dismiss()
            // 投诉
            val intent = Intent(this, ComplaintTypeActivity::class.java)
            intent.putExtra("targetId", item.id)
            // Request code 112 is matched in onActivityResult, which forwards the returned extras
            // to ComplainActivity.
            startActivityForResult(intent, 112)
        }
        moreMenuDialog = PopupWindow(view, width, height)
        // Outside-touchable plus focusable lets a tap outside the popup or the back key dismiss
        // it.
        moreMenuDialog?.isOutsideTouchable = true
        moreMenuDialog?.isFocusable = true
        // The x offset puts the popup's right edge 10dp left of the anchor. The y offset centres
        // it on the anchor: with popup height 90px and anchor height 60px, y = -(90 - 15) = -75,
        // so the popup starts 15px above the anchor's top.
        moreMenuDialog?.showAsDropDown(
            v,
            -ScreenUtil.dip2px(10f) - width,
            -(height - (height - v.height) / 2)
        )
    }


    /**
     * Opens an edit dialog prefilled with the post's current tag, or empty when it has none.
     */
    private fun showViewerTagDialog(item: FriendGroupInfo) {
        val dialog = TUIKitDialog(this)
            .builder()
            .setCancelable(true)
            .setCancelOutside(true)
            .setTitle("编辑标签")
            .showEdit("请输入标签")
            .setDialogWidth(0.75f)
        // Shows the length error live while typing; the same check runs again on confirm.
        dialog.getEditTextView()?.addTextChangedListener(
            TagLengthWatcher(dialog, "标签不能超过10个字符")
        )
        dialog.setEditText(item.viewerTag ?: "")
        // The no-auto-dismiss button keeps the dialog open when validation fails; only the
        // successful path dismisses it.
        dialog.setPositiveButtonNoAutoDismiss(getString(R.string.sure)) {
            val content = dialog.getEditTextValue()
            // Content longer than 10 characters blocks saving and shows the error text.
            if (refreshTagLengthError(dialog, "标签不能超过10个字符", content)) return@setPositiveButtonNoAutoDismiss

            val nextTag = content.trim()
            // Blank input is rejected only when the post has no tag yet; when it already has one,
            // an empty string is sent.
            if (item.viewerTag.isNullOrBlank() && nextTag.isEmpty()) {
                ToastUtil.toastShortMessage("标签不能为空")
                return@setPositiveButtonNoAutoDismiss
            }
            // The result arrives through momentViewerTagLV, which toasts and reloads on success.
            viewModel.updateMomentViewerTag(item, nextTag)
            dialog.dismiss()
        }
            .setNegativeButton(getString(R.string.cancel)) {}
            .show()
    }

    /** 实时刷新长度错误提示，并返回当前输入是否超过限制。 */
    private fun refreshTagLengthError(
        dialog: TUIKitDialog,
        errorMessage: String,
        content: CharSequence?
    ) = ((content?.length ?: 0) > 10).also { error ->
        dialog.setEditError(if (error) errorMessage else "")
    }

    /**
     * Called from onCreate after super, so the content views exist. It registers the delete-all
     * event, wires the list and adapter callbacks, registers every view-model observer and sets up
     * the comment input.
     */
    fun initView() {
        TUICore.registerEvent(
            "friendGroupEvent",
            "deleteAllfriendGroupEvent",
            deleteAllNotification
        )
        findViewById<RecyclerView>(ViewIds.rvList).layoutManager = layoutManager
        // The header is assigned before the adapter is attached to the list.
        adapter.headView = headView
        adapter.setManageMode(true)
        // The header shows only when no local user id is known or it equals the IM login user.
        headView.visibilty(userId.isNullOrEmpty() || userId == V2TIMManager.getInstance().loginUser)
        findViewById<RecyclerView>(ViewIds.rvList).adapter = adapter
        configVideo()
        adapter.setOnActionClickListener(object : FriendGroupListener {
            override fun onHeaderClick(v: View, item: FriendGroupInfo?) {
                item?.let {
                    // Only posts with momentsType 1 can toggle sharing: allowShare 1 becomes 0,
                    // and any other value becomes 1. myMomentShareSettingLV reloads the list on
                    // success.
                    if (it.momentsType == 1) {
                        val newStatus = if (it.allowShare == 1) 0 else 1
                        viewModel.updateMyMomentShareSetting(it.id, newStatus)
                    }
                }
            }

            override fun onMoreClick(v: View, type: Int, item: FriendGroupInfo?) {
            }

            override fun onLikeClick(v: View, item: FriendGroupInfo?) {
            }

            override fun onDeleteClick(v: View, item: FriendGroupInfo?) {
            }

            // This callback asks for confirmation and then deletes the post; the result comes back
            // through deleteLV, which removes the row.
            override fun onEditClick(v: View, item: FriendGroupInfo?) {
                item?.let { friendInfo ->
                    val activity = this@FriendGroupMangerActivity
                    TUIKitDialog(activity)
                        .builder()
                        .setCancelable(true)
                        .setCancelOutside(true)
                        .setDialogWidth(0.75f)
                        .setContent("确定删除当前好友圈")
                        .setPositiveButton("确定") {
                            activity.viewModel.deleteFriendGroup(friendInfo)
                        }
                        .setNegativeButton(activity.getString(R.string.cancel), null)
                        .show()
                }
            }

            override fun onContentClick(v: View, item: FriendGroupInfo?) {
            }

            // Image taps open the action popup for that post.
            override fun onImageClick(v: View, item: FriendGroupInfo?) {
                item?.let {
                    showMoreMenu(v, it)
                }
            }

            override fun onPraiseItemClick(v: View, item: FriendGroupPraise?) {
                item?.let {
                    canToFriendDetail(it.userId)
                }
            }

            override fun onCommentItemClick(v: View, item: FriendGroupComment?) {
                item?.let {
                    canToFriendDetail(it.userId)
                }

            }

            // A long press opens the profile of the comment's toUserId rather than its author;
            // nothing happens when toUserId is null.
            override fun onCommentItemLongClick(v: View, item: FriendGroupComment?) {
                item?.toUserId?.let {
                    canToFriendDetail(it)
                }
            }


            // Comments whose author equals the IM login user get a delete sheet. Any other comment
            // opens inputView with extra set to that comment, so sending becomes a reply.
            override fun onCommentClick(v: View, item: FriendGroupInfo?, comment: FriendGroupComment) {
                // 删除自己的评论
                if (comment.userId == V2TIMManager.getInstance().loginUser){
                    CustomDialogUtils.getInstance().showSheetDialog(this@FriendGroupMangerActivity, listOf("删除"),DeleteCommentCallback(item,this@FriendGroupMangerActivity, comment))
                }else{
                    // 回复他人的评论
                    inputView?.visibility = View.VISIBLE
                    extra = comment
                    inputView?.showSoftInput()
                }
            }

        })

        // Detail fetched after a successful comment is written into that post's row via
        // refreshNewItem.
        viewModel.momentDetailLV.observe(this) {
            it?.let {
                adapter.refreshNewItem(it)
            }
        }
        viewModel.adDatasLV.observe(this) { data ->
            data?.let { adapter.updateAds(it) }
        }
        // Each pair carries a success flag first and the affected item second; rows change only
        // when the flag is true.
        viewModel.deleteFriendGroupCommentLV.observe(this) {
            if (it.first) {
                adapter.refreshItem(it.second)
            }
        }
        // The banner is visible only for a count above zero.
        viewModel.friendGroupMessageCountLV.observe(this) {
            headView.findViewById<TextView>(ViewIds.tvNews).visibilty(it != null && it > 0)
            headView.findViewById<TextView>(ViewIds.tvNews).text = "${it}条新消息"

        }
        viewModel.deleteLV.observe(this) {
            if (it.first) {
                adapter.removeItem(it.second)
                resetEmpty()
            }
        }
        viewModel.praiseLV.observe(this) {
            if (it.first) {
                adapter.refreshItem(it.second)
            }
        }
        // A successful comment refetches the post's detail by id, which momentDetailLV then writes
        // into the list.
        viewModel.commentLV.observe(this) {
            if (it.first) {
                viewModel.getMomentDetail(it.second.toString())
            }
        }
        // Both null and false show the failure toast.
        viewModel.collectLV.observe(this) {
            if (it == true) {
                ToastUtil.toastShortMessage("收藏成功")
            } else if (it == false) {
                ToastUtil.toastShortMessage("收藏失败")
            } else if (it == null) {
                ToastUtil.toastShortMessage("收藏失败")
            }
        }
        viewModel.forwardResultLV.observe(this) {
            if (it) {
                ToastUtil.toastShortMessage("转发成功")
            } else {
                ToastUtil.toastShortMessage("转发失败")
            }
        }
        // A null result is ignored; only true triggers a reload.
        viewModel.myMomentShareSettingLV.observe(this) {
            if (it == true) {
                ToastUtil.toastShortMessage("设置成功")
                onRefresh()
            } else if (it == false) {
                ToastUtil.toastShortMessage("设置失败")
            }
        }
        // Feed page handler. When currentCursor is null the list is replaced; otherwise the page
        // is appended. Example: after onLoadMore sets currentCursor to "c1" with 10 rows loaded, a
        // page of 10 makes 20 rows.
        viewModel.friendGroupFeedLV.observe(this) {
            refreshLayout?.closeHeaderOrFooter()
            if (it?.list != null) {
                if (currentCursor.isNullOrEmpty()) {
                    adapter.datas.clear()
                    adapter.datas.addAll(it.list!!)
                } else {
                    adapter.datas.addAll(it.list!!)
                }
                nextCursor = it?.nextCursor
                // A non-empty nextCursor marks that more pages exist; onLoadMore uses it to fetch
                // the next page.
                isLoadMore = !nextCursor.isNullOrEmpty()
                refreshLayout?.setEnableLoadMore(isLoadMore)
                adapter.notifyDataSetChanged()
            } else if (!currentCursor.isNullOrEmpty()) {
                currentCursor = null
            }
            // Runs on every result, including ones without a list, so the empty label always
            // matches the list.
            resetEmpty()
        }
        viewModel.momentViewerTagLV.observe(this) {
            if (it != null) {
                if (it.first) {
                    ToastUtil.toastShortMessage("标签已更新")
                    onRefresh()
                } else {
                    ToastUtil.toastShortMessage("标签更新失败")
                }
            }
        }
        refreshLayout?.autoRefresh()
        // Starting a drag hides the keyboard and the comment input.
        findViewById<RecyclerView>(ViewIds.rvList).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            @SuppressLint("ServiceCast")
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    inputView?.hideSoftInput()
                    inputView?.visibility = View.GONE
                }
            }
        })
        // With audio and more-input disabled, only text can be sent from this input.
        inputView?.disableAudioInput(true)
        inputView?.disableMoreInput(true)
        inputView?.setMessageHandler(object : InputView.MessageHandler {
            override fun sendMessage(message: TUIMessageBean?) {
                message?.let {
                    // Non-text messages and a null extra send nothing, but the input still closes
                    // below.
                    if (message is TextMessageBean) {
                        extra?.let {
                            if (it is FriendGroupInfo) {
                                // Type 0 comments on the post by its id; type 1 in the next branch
                                // replies to a comment, passing its post id, comment id and author
                                // id.
                                viewModel.commentMoment(it.id, message.text, 0)
                            } else if (it is FriendGroupComment) {
                                viewModel.commentMoment(it.userMomentsId, message.text, 1, it.id.toString(), it.userId.toString())
                            }
                        }
                    }
                }
                // Hides the keyboard and the input after every send attempt, whether or not
                // anything was sent.
                inputView?.hideSoftInput()
                inputView?.visibilty(false)
            }

            override fun scrollToEnd() {

            }

        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Continues only on a successful result for request 112 from ComplaintTypeActivity; its
        // extras are copied whole into the ComplainActivity intent.
        if (resultCode == RESULT_OK && requestCode == 112) {
            data?.let {
                val intent = Intent(this, ComplainActivity::class.java)
                intent.putExtras(it)
                startActivity(intent)
            }
        }
    }

    /**
     * A nested non-inner class, so the activity is passed in explicitly to reach its private
     * viewModel.
     */
    internal class DeleteCommentCallback(
        var item: FriendGroupInfo?,
        private val activity: FriendGroupMangerActivity,
        var comment: FriendGroupComment) : (Int) -> Unit {

        // The sheet offers "删除" alone, so any pick deletes the comment.
        override fun invoke(position: Int) {
            // When item is null, nothing is deleted.
            item?.let { activity.viewModel.deleteFriendGroupComment(it, comment) }
        }
    }

    // 输入框有内容时显示清除按钮。
    private class SearchTextWatcher(private val clearView: ImageView) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // Runs on every edit, so the clear button tracks the text as it changes.
            clearView.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    // 输入时实时校验标签长度。
    private inner class TagLengthWatcher(
        private val dialog: TUIKitDialog,
        private val errorMessage: String
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Runs on every keystroke; the returned over-limit flag is unused here, only the shown
            // error matters.
            refreshTagLengthError(dialog, errorMessage, s)
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topBar.setTitle("动态管理")
        // initView runs after super.onCreate so that findViewById and the header inflation have a
        // content view to work with.
        initView()
    }

    override fun onKeyBoardChange(isOpen: Boolean) {
        if (!isOpen) {
            // Closing the keyboard for any reason also hides inputView; extra keeps its last
            // value.
            inputView?.visibility = View.GONE
        }
    }

    /**
     * Requests the next page with the current keyword and tab.
     */
    fun onLoadMore() {
        viewerTagKeyword = currentViewerTagKeyword()
        // With no next cursor there is nothing more to load, so load-more is disabled and any open
        // footer is closed.
        if (nextCursor.isNullOrEmpty()) {
            refreshLayout?.setEnableLoadMore(false)
            refreshLayout?.closeHeaderOrFooter()
            return
        }
        // currentCursor is set before the request so the feed observer appends instead of
        // replacing.
        currentCursor = nextCursor
        viewModel.getMyFriendMomentsFeed(currentCursor, viewerTagKeyword, currentTab)
    }

    /**
     * Reloads the first page with the current keyword and tab.
     */
    fun onRefresh() {
        viewerTagKeyword = currentViewerTagKeyword()
        refreshLayout?.setEnableLoadMore(isLoadMore)
        // Clearing both cursors makes the feed observer treat the result as a first page and
        // replace the list.
        currentCursor = null
        nextCursor = null
        viewModel.getMyFriendMomentsFeed(null, viewerTagKeyword, currentTab)
    }

    override fun onResume() {
        super.onResume()
        refreshNotRead()
        // Reloads on resume only when the list is empty, so returning from another screen keeps
        // already loaded pages.
        if (adapter.datas.isEmpty()) {
            onRefresh()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops the delete-all event from reaching this activity after it is
        // destroyed.
        TUICore.unRegisterEvent(deleteAllNotification)
    }

    fun refreshNotRead() {
    }


    /**
     * Updates the signed-in user's avatar and nickname in already loaded posts in place, without
     * reloading. It returns early when both values are empty or there is no local user, and an
     * empty value leaves that field unchanged.
     */
    fun onSelfInfoChange(newHeadUrl: String?, newNickname: String?) {
        if (newHeadUrl.isNullOrEmpty() && newNickname.isNullOrEmpty()) return
        val self = com.welvozo.common.util.UserManager.getLocalUser() ?: return
        adapter.datas.forEach {
            if (it.userId == self.id) {
                if (!newHeadUrl.isNullOrEmpty()) it.headImage = newHeadUrl
                if (!newNickname.isNullOrEmpty()) it.userNickName = newNickname
            }
        }
        adapter.notifyDataSetChanged()
    }

}
