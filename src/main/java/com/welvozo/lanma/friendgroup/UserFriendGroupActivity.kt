/*
 * Shows one user's friend-group moments in a paged, pull-to-refresh list and lets the viewer like,
 * comment on, reply to, forward and delete entries. onCreate reads the user id from the intent and
 * requests page 1 from FriendGroupViewModel. It then wires the refresh layout, the adapter's click
 * callbacks and the LiveData observers that feed results back into the adapter. One input view
 * serves both comments and replies: the entry or comment the user picks is stored in extra, and
 * the send handler reads extra to choose how to call commentMoment. pageNum is shared by the load
 * triggers and the list observer, which uses it to decide between replacing and appending rows.
 */
package com.welvozo.lanma.friendgroup

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.friendgroup.listener.FriendGroupListener
import com.melmezo.lanma.R
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tuicore.util.BackgroundTasks
import com.tencent.qcloud.tuicore.util.ScreenUtil
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextMessageBean
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.input.InputView
import com.welvozo.common.base.BaseVBActivity
import com.welvozo.common.component.dialog.TUIKitDialog
import com.welvozo.common.util.CustomDialogUtils
import com.welvozo.common.util.canToFriendDetail
import com.welvozo.common.util.visibilty
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.FriendGroupComment
import com.welvozo.lanma.bean.FriendGroupInfo
import com.welvozo.lanma.bean.FriendGroupPraise
import com.welvozo.lanma.databinding.ActivityUserFriendGroupBinding
import com.welvozo.lanma.friend.FriendCardActivity
import com.welvozo.lanma.friendgroup.adapter.FriendGroupAdapter

class UserFriendGroupActivity : BaseVBActivity<ActivityUserFriendGroupBinding>() {
    override fun keyBordEnable(): Boolean {
        return true
    }

    private var userId: String = ""

    /**
     * Created on first read through createViewModel and cached in the backing field, so every
     * later access in this activity gets the same instance; the private setter stops outside code
     * from replacing it.
     */
    var viewModel: FriendGroupViewModel? = null
        get() {
            if (field == null) {
                field = createViewModel(FriendGroupViewModel::class.java)
            }
            return field
        }
        private set

    private val adapter: FriendGroupAdapter by lazy {
        FriendGroupAdapter()
    }
    private var moreMenuDialog: PopupWindow? = null

    /**
     * Target of the next comment sent from the input view: a FriendGroupInfo for a top-level
     * comment on a moment, or a FriendGroupComment for a reply; any other value, including null,
     * makes sendMessage post nothing.
     */
    var extra: Any? = null
    /**
     * Page last requested; it starts at 1, is reset to 1 on refresh, is incremented on load-more,
     * and is stepped back when a later page comes back null.
     */
    private var pageNum = 1
    /**
     * True while the adapter holds fewer rows than the server total; it also decides whether
     * load-more stays enabled.
     */
    var isLoadMore = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the initial value when the intent carries no bobData extra.
        userId = intent.getStringExtra("bobData") ?: userId
        // The first page is requested before the observers below are registered; LiveData hands
        // its latest value to an observer once it becomes active, so an early result is still
        // delivered.
        viewModel?.getFriendGroupList(pageNum, userId)

        // Hide the input view once the soft keyboard has been closed
        mViewBinding?.root?.let { rootView ->
            var wasKeyboardVisible = false
            rootView.viewTreeObserver?.addOnGlobalLayoutListener {
                val r = Rect()
                rootView.getWindowVisibleDisplayFrame(r)
                val screenHeight = rootView.rootView.height
                val keypadHeight = screenHeight - r.bottom
                // The keyboard counts as open when more than a fifth of the root height lies below
                // the visible frame; e.g. with a 2000 px root and a frame ending at 1300,
                // keypadHeight is 700, above the 400 threshold.
                val isKeyboardVisible = keypadHeight > screenHeight / 5

                // Acts only on the open-to-closed transition, so later layout passes with the
                // keyboard still closed leave the input view alone.
                if (wasKeyboardVisible && !isKeyboardVisible) {
                    mViewBinding?.inputView?.visibility = View.GONE
                }
                wasKeyboardVisible = isKeyboardVisible
            }
        }
        // Touching the list while the input view is shown closes the keyboard and hides the input;
        // the check reads the input view's visibility, not the real keyboard state.
        mViewBinding?.rvList?.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                val isKeyboardVisible = mViewBinding?.inputView?.visibility == View.VISIBLE
                if (isKeyboardVisible) {
                    mViewBinding?.inputView?.hideSoftInput()
                    mViewBinding?.inputView?.visibility = View.GONE
                }
            }
            // Returning false leaves the touch unconsumed, so the RecyclerView still scrolls and
            // its items still receive clicks.
            false
        }

        mViewBinding?.rvList?.layoutManager = LinearLayoutManager(this)
        mViewBinding?.rvList?.adapter = adapter
        mViewBinding?.smtRefreshLayout?.setOnRefreshListener {
            pageNum = 1
            viewModel?.getFriendGroupList(pageNum, userId)
        }
        mViewBinding?.smtRefreshLayout?.setOnLoadMoreListener {
            // pageNum is advanced before the request; the list observer steps it back if this page
            // returns null.
            pageNum++
            viewModel?.getFriendGroupList(pageNum, userId)
        }

        mViewBinding?.rvList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            @SuppressLint("ServiceCast")
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Hides the input as soon as a drag starts, in addition to the touch listener
                // above, which reacts only to ACTION_DOWN.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) { // 开始拖动
                    mViewBinding?.inputView?.hideSoftInput()
                    mViewBinding?.inputView?.visibility = View.GONE
                }
            }
        })


        viewModel?.praiseLV?.observe(this, Observer {
            // The pair holds a success flag and the item to redraw; on failure the list is left
            // unchanged.
            val (state, data) = it
            if (state) {
                adapter.refreshItem(data)
            }
        })
        viewModel?.forwardResultLV?.observe(this, Observer {
            // Clears the progress indicator, then shows a success or failure toast for the forward
            // result.
            hideProgress()
            if (it) {
                ToastUtil.toastShortMessage("转发成功")
            } else {
                ToastUtil.toastShortMessage("转发失败")
            }
        })
        viewModel?.friendGroupLV?.observe(this, Observer { result ->
            mViewBinding?.smtRefreshLayout?.finishRefresh()
            mViewBinding?.smtRefreshLayout?.finishLoadMore()
            result?.rows?.let { rows ->
                if (pageNum == 1) {
                    // Page 1 replaces the whole list, so pull-to-refresh drops any rows loaded
                    // earlier.
                    adapter.upDataList(rows)
                } else {
                    // 过滤重复数据
                    val existingIds = adapter.datas.map { it.id }.toSet()
                    val newRows = rows.filter { it.id !in existingIds }
                    adapter.datas.addAll(newRows)
                }
                adapter.notifyDataSetChanged()
                // Compares the de-duplicated adapter size with the server total; e.g. 20 rows
                // against a total of 45 keeps load-more enabled, while 45 of 45 turns it off.
                isLoadMore = adapter.datas.size < result.total
                mViewBinding?.smtRefreshLayout?.setEnableLoadMore(isLoadMore)
            } ?: run {
                // Only a null result rolls the page back, so the next load-more asks for the same
                // page again; a result with null rows keeps pageNum advanced.
                if (result == null && pageNum > 1) {
                    pageNum--
                }
            }
            // Runs for every result, so the empty label also reflects a failed first load.
            resetEmpty()
        })
        viewModel?.commentLV?.observe(this, Observer {
            // The second value of the pair is passed as the moment id string to getMomentDetail.
            val (status, userMomentsType) = it
            if (status) {
                // Only the commented moment is fetched again; reloading pageNum would miss it once
                // later pages are loaded.
                viewModel?.getMomentDetail(userMomentsType.toString())
            }
        })
        viewModel?.momentDetailLV?.observe(this, Observer {
            // A null detail is ignored; otherwise the fetched moment is handed to the adapter's
            // refreshNewItem.
            it?.let { adapter.refreshNewItem(it) }
        })
        // These three calls switch off input options; sendMessage below acts only on text
        // messages.
        mViewBinding?.inputView?.disableAudioInput(true)
        mViewBinding?.inputView?.disableMoreInput(true)
        mViewBinding?.inputView?.disableShowCustomFace(true)

        mViewBinding?.inputView?.setMessageHandler(object : InputView.MessageHandler {
            // Nothing is scrolled after sending; the list is updated through commentLV and
            // momentDetailLV instead.
            override fun scrollToEnd() {}
            override fun sendMessage(msg: TUIMessageBean?) {
                msg?.let {
                    if (it is TextMessageBean) {
                        // A FriendGroupInfo target posts a top-level comment with type 0; a
                        // FriendGroupComment target posts a reply with type 1 on that comment's
                        // moment, passing the comment's id and its author's id as strings.
                        when (val target = extra) {
                            is FriendGroupInfo -> {
                                viewModel?.commentMoment(target.id, it.text, 0)
                            }
                            is FriendGroupComment -> {
                                viewModel?.commentMoment(target.userMomentsId, it.text, 1,
                                    target.id.toString(),
                                    target.userId.toString()
                                )
                            }
                        }
                    }
                }
                // The input is hidden after every send, even when the message was not text or
                // extra matched neither type.
                mViewBinding?.inputView?.hideSoftInput()
                mViewBinding?.inputView?.visibilty(false)
            }
        })

        adapter.setOnActionClickListener(object : FriendGroupListener {
            override fun onEditClick(v: View, item: FriendGroupInfo?) {
                // The edit callback opens a confirmation dialog; confirming deletes the whole
                // moment through deleteFriendGroup, and cancelling does nothing.
                item?.let { item ->
                    var activity = this@UserFriendGroupActivity
                    val dialog = TUIKitDialog(activity)
                    dialog.builder()
                        .setCancelable(true)
                        .setCancelOutside(true)
                        .setDialogWidth(0.75f)
                        .setContent("确定删除当前好友圈")
                        .setPositiveButton("确定", object : View.OnClickListener {
                            override fun onClick(v: View) {
                                viewModel?.deleteFriendGroup(item)
                            }
                        })
                        .setNegativeButton(getString(R.string.cancel), null)
                        .show()
                }
            }

            override fun onDeleteClick(v: View, item: FriendGroupInfo?) {
            }

            override fun onImageClick(v: View, item: FriendGroupInfo?) {
                item?.let { item ->
                    showMoreMenu(v, item)
                }

            }

            override fun onLikeClick(v: View, item: FriendGroupInfo?) {

            }

            override fun onCommentClick(
                v: View,
                item: FriendGroupInfo?,
                comment: FriendGroupComment
            ) {
                // Tapping one's own comment opens a one-entry sheet whose action deletes that
                // comment, whatever position is reported; tapping someone else's comment opens the
                // input for a reply, with the comment kept in extra.
                if (comment.userId == V2TIMManager.getInstance().loginUser) {
                    CustomDialogUtils.getInstance()
                        .showSheetDialog(
                            this@UserFriendGroupActivity, listOf("删除")
                        ) { position ->
                            item?.let { item ->
                                viewModel?.deleteFriendGroupComment(
                                    item, comment
                                )
                            }

                        }
                } else {
                    mViewBinding?.inputView?.visibility = View.VISIBLE
                    extra = comment
                    mViewBinding?.inputView?.showSoftInput()
                }
            }

            override fun onMoreClick(v: View, type: Int, item: FriendGroupInfo?) {

            }

            override fun onPraiseItemClick(v: View, item: FriendGroupPraise?) {
                item?.let { item ->
                    val activity = this@UserFriendGroupActivity
                    // canToFriendDetail decides whether the tapped user's card may open;
                    // FriendCardActivity receives the user id as chatId along with the
                    // friend-group source tag.
                    if (canToFriendDetail(item.userId)) {
                        val intent = Intent(activity, FriendCardActivity::class.java)
                        intent.putExtra("chatId", item.userId)
                        intent.putExtra("friendSource", "AddSource_Type_friendGroup")
                        activity.startActivity(intent)
                    }
                }

            }

            override fun onCommentItemClick(v: View, item: FriendGroupComment?) {
                item?.let { item ->
                    val activity = this@UserFriendGroupActivity
                    if (canToFriendDetail(item.userId)) {
                        val intent = Intent(activity, FriendCardActivity::class.java)
                        intent.putExtra("chatId", item.userId)
                        intent.putExtra("friendSource", "AddSource_Type_friendGroup")
                        activity.startActivity(intent)
                    }
                }

            }

            override fun onCommentItemLongClick(v: View, item: FriendGroupComment?) {
                item?.let { item ->
                    val activity = this@UserFriendGroupActivity
                    // A long press opens the card of the user the comment replied to, not its
                    // author; a comment without toUserId does nothing.
                    val toUserId = item.toUserId
                    if (toUserId != null && canToFriendDetail(toUserId)) {
                        val intent = Intent(activity, FriendCardActivity::class.java)
                        intent.putExtra("chatId", item.toUserId)
                        intent.putExtra("friendSource", "AddSource_Type_friendGroup")
                        activity.startActivity(intent)
                    }
                }

            }
        })
    }

    private fun resetEmpty() {
        // Shows the empty label when the adapter has no rows and hides it otherwise.
        mViewBinding?.tvEmpty?.visibilty(this@UserFriendGroupActivity.adapter.datas.size <= 0)
    }

    private fun showMoreMenu(v: View, item: FriendGroupInfo) {
        // The popup is 180 by 30 dp, converted to pixels for both the PopupWindow size and the
        // position offsets below.
        val PopwindowWidth = ScreenUtil.dip2px(180F)
        val PopwindowHight = ScreenUtil.dip2px(30F)
        val view = layoutInflater.inflate(R.layout.layout_friend_group_more, null)
        if (item.self) {
            view.findViewById<TextView>(ViewIds.tvComplaint).visibility = View.GONE
        } else {
            view.findViewById<TextView>(ViewIds.tvComplaint).visibility = View.GONE
        }
        // The praise entry shows the cancel label when the item is already liked, and tapping it
        // sends the opposite of isLike to modifyPraise.
        view.findViewById<TextView>(ViewIds.tvPraise)
            .setText(
                getString(
                    if (item.isLike) R.string.cancel else
                        R.string.praise
                )
            )
        view.findViewById<TextView>(ViewIds.tvPraise).setOnClickListener {
            moreMenuDialog?.dismiss()
            viewModel?.modifyPraise(!item.isLike, item)
        }
        view.findViewById<TextView>(ViewIds.tvComment).setOnClickListener {
            moreMenuDialog?.dismiss()
            mViewBinding?.inputView?.visibility = View.VISIBLE
            extra = item
            // The input is made visible first, and the focus and keyboard request are posted 200
            // ms later on BackgroundTasks, so they run after the visibility change.
            BackgroundTasks.getInstance().postDelayed(Runnable {

                mViewBinding?.inputView?.requestFocus()
                mViewBinding?.inputView?.showSoftInput()
            }, 200)

        }
        view.findViewById<TextView>(ViewIds.tvForward).setOnClickListener {
            moreMenuDialog?.dismiss()
            // Forwarding passes the whole item to PublicActivity under the orderDetail key.
            val intent = Intent(this@UserFriendGroupActivity, PublicActivity::class.java)
            intent.putExtra("orderDetail", item)
            startActivity(intent)
        }
        view.findViewById<TextView>(ViewIds.tvComplaint).setOnClickListener {
            moreMenuDialog?.dismiss()
            val intent = Intent(this@UserFriendGroupActivity, ComplaintTypeActivity::class.java)
            intent.putExtra("targetId", item.id)
            // The complaint screen is started for a result with request code 112 and the moment id
            // as targetId.
            startActivityForResult(intent, 112)
        }
        moreMenuDialog = PopupWindow(view, PopwindowWidth, PopwindowHight)
        // Being outside-touchable and focusable lets a tap outside the popup dismiss it.
        moreMenuDialog?.setOutsideTouchable(true)
        moreMenuDialog?.setFocusable(true)

        // The x offset places the popup left of the anchor with a 10 dp gap, and the y offset
        // centres it vertically on the anchor; e.g. a 90 px popup on a 60 px anchor gives -90 + 15
        // = -75, so the popup's top sits 15 px above the anchor's top.
        moreMenuDialog?.showAsDropDown(
            v,
            -ScreenUtil.dip2px(10f) - PopwindowWidth,
            -PopwindowHight + ((PopwindowHight - v.getHeight()) / 2)
        )

    }

    override fun getViewBinding(): ActivityUserFriendGroupBinding {
        // Supplies the inflated layout binding to the base activity.
        return ActivityUserFriendGroupBinding.inflate(layoutInflater)
    }
}
