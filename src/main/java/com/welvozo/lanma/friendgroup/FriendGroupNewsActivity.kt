package com.welvozo.lanma.friendgroup

import android.graphics.Color
import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.dialog.TUIKitDialog
import com.welvozo.common.component.gatherimage.CustomeCornerImageView
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.visibilty
import com.welvozo.lanma.bean.FriendGroupUnReadMessage

//朋友圈消息
class FriendGroupNewsActivity : BaseActivity() {

    /**
     * Binds each FriendGroupUnReadMessage row. Unread rows are put in by the unread observer, and
     * read pages are appended after them, so one list holds both kinds in that order.
     */
    private val adapter by lazy {
        object : BaseQuickAdapter<FriendGroupUnReadMessage, BaseViewHolder>(R.layout.item_friend_group_new) {
            override fun convert(holder: BaseViewHolder, item: FriendGroupUnReadMessage) {
                GlideEngine.loadUserIcon(holder.itemView.findViewById<CustomeCornerImageView>(R.id.ivHead), item.userHeadImage)
                holder.setText(R.id.tvName, item.showName()).setText(R.id.tvTime, item.createTime)
                // All three preview views are hidden first because holders are reused. Then at
                // most one branch shows one again: a video poster wins over images, images win
                // over text, and with none of them the preview stays empty.
                holder.setGone(R.id.ivPlay, true).setGone(R.id.tvTextValue, true).setGone(R.id.ivPic, true)
                val videoUrl = item.firstVideoPoster()
                if (!videoUrl.isNullOrEmpty()) {
                    holder.setGone(R.id.ivPlay, false).setGone(R.id.ivPic, false)
                    GlideEngine.loadImage(holder.itemView.findViewById<CustomeCornerImageView>(R.id.ivPic), videoUrl)
                } else {
                    val imageList = item.imageList
                    if (!imageList.isNullOrEmpty()) {
                        holder.setGone(R.id.ivPic, false)
                        GlideEngine.loadImage(holder.itemView.findViewById<CustomeCornerImageView>(R.id.ivPic), imageList[0])
                    } else if (!item.textContent.isNullOrEmpty()) {
                        holder.setGone(R.id.tvTextValue, false).setText(R.id.tvTextValue, item.textContent)
                    }
                }
                // Type 1 rows show the comment text with no icon. Every other type shows empty
                // text with the praise icon on the left.
                holder.itemView.findViewById<TextView>(R.id.tvContent).setText(if (item.type == 1) item.commentContent else "")
                holder.itemView.findViewById<TextView>(R.id.tvContent).setCompoundDrawablesWithIntrinsicBounds(if (item.type == 1) 0 else R.drawable.icon_praise_friend_group, 0, 0, 0)
            }
        }
    }

    private val viewModel by lazy { createViewModel(FriendGroupViewModel::class.java) }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_friend_group_news
    }

    private val pageSize = 20
    /**
     * -1 means only unread messages are loaded. Read pages start at 1, either when the unread list
     * comes back empty or when the footer is tapped.
     */
    private var pageNum = -1
    /**
     * Number of unread rows at the top of the adapter. It is subtracted from the adapter size so
     * that only read rows are compared against the server total.
     */
    private var unReadCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topBar.setTitle(getString(R.string.message)).configRightText(getString(R.string.clear)).setRightOnclickListener {
            TUIKitDialog(this)
                .builder()
                .setTitle(getString(R.string.notify)).setContent(getString(R.string.clear_news_hint))
                .setNegativeButton(getString(R.string.cancel), null)
                .setPositiveButton(getString(R.string.sure)) {
                    showProgress()
                    viewModel.deleteFriendGroupNews()
                }.show()
        }.setBackgroundColor(Color.WHITE)
        findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rvList).adapter = adapter
        // Tapping the footer hides it and asks for read page 1, passing the id of the last row
        // shown.
        val footerView = layoutInflater.inflate(R.layout.footer_friend_group_message, null)
        adapter.setFooterView(footerView)
        footerView.setOnClickListener {
            footerView.visibilty(false)
            pageNum = 1
            viewModel.getFriendGroupReadMessage(pageNum, pageSize, getLastMessageId())
        }
        // The pair holds a success flag and the unread list. On success the list replaces all
        // rows, and an empty list goes straight on to read page 1. Load more is turned back on
        // here after onRefresh turned it off.
        viewModel.unReadMessageLV.observe(this) {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
            it.run {
                if (it.first) {
                    adapter.setList(it.second)
                    if (it.second.isNullOrEmpty()) {
                        unReadCount = 0
                        pageNum = 1
                        viewModel.getFriendGroupReadMessage(pageNum, pageSize, getLastMessageId())
                    } else {
                        // Refresh is only finished in this branch. In the empty branch it is
                        // closed by closeHeaderOrFooter in the read-page observer.
                        unReadCount = it.second!!.size
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                    }
                } else {
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                }
            }
        }
        // third holds the page, whose rows are appended. Load more stays on while total exceeds
        // the read rows shown. For example, total 45, 5 unread and 45 rows gives 40 < 45, so it
        // stays on.
        viewModel.getFriendGroupReadMessageLV.observe(this) {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).closeHeaderOrFooter()
            it.third?.run {
                rows?.let {
                    adapter.addData(it)
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(total > (adapter.data.size - unReadCount))
                }
            }
            // A null page undoes the increment from onLoadMore, so the next load more asks for the
            // same page again. pageNum is never lowered below 1 by this step.
            if (it.third == null) {
                if (pageNum > 1) pageNum--
            }

        }
        root?.setBackgroundColor(Color.WHITE)
        // On success the caller gets RESULT_OK and the screen closes. On false only the progress
        // indicator is hidden.
        viewModel.deleteFriendGroupNewsLV.observe(this) {
            hideProgress()
            if (it) {
                setResult(RESULT_OK)
                ToastUtil.toastShortMessage("清空成功")
                finish()
            }
        }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Asks for the next read page, passing the id of the last row already shown.
                pageNum++
                viewModel.getFriendGroupReadMessage(pageNum, pageSize, getLastMessageId())
            }

            // Goes back to the unread stage. Load more is turned off until the unread observer
            // turns it on again.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageNum = -1
                refreshLayout.setEnableLoadMore(false)
                viewModel.getFriendGroupUnReadMessage()
            }
        })
        // This triggers onRefresh, so the first load always goes through the unread request.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
    }

    /**
     * Returns the id of the last row in the adapter, or null when it is empty. It is sent with
     * every read-page request.
     */
    private fun getLastMessageId(): Long? {
        return if (adapter.data.isNotEmpty()) adapter.data.last().id else null
    }
}
