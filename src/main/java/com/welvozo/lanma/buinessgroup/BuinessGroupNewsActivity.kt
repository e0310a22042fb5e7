/*
 * Shows a screen of friend-circle messages: unread messages first, then pages of read ones, with a
 * top-bar action that clears them all. A refresh loads the unread list through
 * FriendGroupViewModel. If that list is empty, the first read page is requested at once; otherwise
 * the footer waits for a tap. Read pages arrive on a separate LiveData and are appended after the
 * unread rows, with pageNum and unReadCount kept in step with what the adapter holds. Each request
 * passes the id of the last loaded row along with the page number.
 */
package com.welvozo.lanma.buinessgroup

import android.app.Activity
import android.content.Intent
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
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.dialog.TUIKitDialog
import com.welvozo.common.component.gatherimage.CustomeCornerImageView
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.common.util.visibilty
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.FriendGroupUnReadMessage
import com.welvozo.lanma.friend.FriendCardActivity
import com.welvozo.lanma.friendgroup.FriendGroupViewModel

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BuinessGroupNewsActivity : BaseActivity() {

	/**
	 * Number of unread rows at the head of adapter.data; read rows start at this index, and page
	 * handling below relies on it.
	 */
	private var unReadCount = 0

	private val adapter: BaseQuickAdapter<FriendGroupUnReadMessage, BaseViewHolder> by lazy {
		object : BaseQuickAdapter<FriendGroupUnReadMessage, BaseViewHolder>(R.layout.item_buiness_group_new) {
			override fun convert(holder: BaseViewHolder, item: FriendGroupUnReadMessage) {
				holder.itemView.findViewById<CustomeCornerImageView>(ViewIds.ivHead)
						.let { GlideEngine.loadUserIcon(it, item.headImage) }

				// createTime is shown as a date when it parses as a Long; otherwise the raw string
				// is shown unchanged.
				holder.setText(R.id.tvName, item.showName())
						.setText(R.id.tvTime, item.createTime.toLongOrNull()?.let { formatTimestamp(it) } ?: item.createTime)
						.setText(R.id.tvTextValue, item.textContent)
						.setGone(R.id.ivPlay, item.videoUrl.isNullOrEmpty())
						.setGone(R.id.tvTextValue, item.textContent.isNullOrEmpty())
				holder.itemView.findViewById<TextView>(ViewIds.tvContent).text =
					"申请入圈"


				// The avatar has its own click handler, which opens the user's card instead of the
				// row-level circle screen.
				holder.itemView.findViewById<CustomeCornerImageView>(ViewIds.ivHead)
					.apply {
						setOnClickListener {
							val intent = Intent(
								this@BuinessGroupNewsActivity,
								FriendCardActivity::class.java
							)
							intent.putExtra(
								"chatId",
								item.userId.toString()
							)
							startActivity(intent)
						}
					}
			}
		}
	}

	private val viewModel by lazy { createViewModel(FriendGroupViewModel::class.java) }

	override fun getContentLayoutId(): Int {
		return R.layout.activity_friend_group_news
	}

	private val pageSize = 20
	/**
	 * -1 means no read page has been requested; onRefresh resets it to this value, and the footer
	 * and empty-unread paths set it to 1.
	 */
	private var pageNum = -1

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		getTopBar().setTitle(getString(R.string.message))
				.configRightText(getString(R.string.clear))
				.setRightOnclickListener {
					// The positive button only starts the delete; deleteFriendGroupNewsLV hides
					// the progress and finishes on success.
					TUIKitDialog(this).builder()
							.setTitle(getString(R.string.notify))
							.setContent(getString(R.string.clear_news_hint))
							.setNegativeButton(getString(R.string.cancel), null)
							.setPositiveButton(getString(R.string.sure)) {
								showProgress()
								viewModel.deleteFriendGroupNews()
							}.show()
				}.setBackgroundColor(Color.WHITE)
		findViewById<RecyclerView>(ViewIds.rvList).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
		findViewById<RecyclerView>(ViewIds.rvList).adapter = adapter
		val footer = layoutInflater.inflate(
				R.layout.footer_friend_group_message,
				null
		)
		adapter.setFooterView(footer)
		adapter.setOnItemClickListener { _, _, position->
			val intent = Intent(
				this,
				NewFlowActivity::class.java
			)
			intent.putExtra(
				"circleId",
				adapter.data[position].circleId
			)
			startActivity(intent)
		}
		// Hiding the footer keeps this tap from firing twice; the first read page then goes after
		// the unread rows already shown.
		footer.setOnClickListener {
			visibilty(footer, false)
			pageNum = 1
			viewModel.applyConcernedList(
				pageNum,
				pageSize,
				getLastMessageId()
			)
		}

		viewModel.unReadMessageLV.observe(this) { data ->
			val result = data.first
			val messages = data.second
			findViewById<SmartRefreshLayout>(
				ViewIds.refreshLayout
			).setEnableLoadMore(true)
			if (result) {
				adapter.setList(messages)
				// With no unread rows, read messages load immediately, so the screen is not left
				// empty.
				if (messages.isNullOrEmpty()) {
					unReadCount =
						0
					pageNum = 1
					viewModel.applyConcernedList(pageNum, pageSize, getLastMessageId())
				} else {
					unReadCount =
						messages.size
					findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)
						.finishRefresh()
				}
			} else {
				findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).finishRefresh()
			}
		}
		viewModel.getFriendGroupReadMessageLV.observe(this) { data ->
			findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)
				.closeHeaderOrFooter()
			val pageResult = data.third
			val rows = pageResult?.rows
			// A null result changes neither the list nor load-more, so rows already shown stay in
			// place.
			if(pageResult!=null && rows!=null) {
				// A first page (footer, refresh or resume) replaces the read rows below the unread
				// ones; a later page is added after them.
				if (data.second <= 1) adapter.setList(adapter.data.take(unReadCount))
				adapter.addData(rows)
				findViewById<SmartRefreshLayout>(
					ViewIds.refreshLayout
				).setEnableLoadMore(pageResult.total > (adapter.data.size - unReadCount))
			}

			// Undoes the increment made in onLoadMore, so the next attempt requests the same page
			// again.
			if (pageResult == null && pageNum > 0) {
				pageNum--
			}
		}

		getRoot()?.setBackgroundColor(Color.WHITE)
		viewModel.deleteFriendGroupNewsLV.observe(this) { result ->
			hideProgress()
			if (result) {
				// RESULT_OK is set only after a successful clear, so the caller is told the
				// messages are gone.
				setResult(Activity.RESULT_OK)
				ToastUtil.toastShortMessage(
					"清空成功"
				)
				finish()
			}
		}

		findViewById<SmartRefreshLayout>(
			ViewIds.refreshLayout
		).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
			override fun onLoadMore(refreshLayout: RefreshLayout) {
				pageNum++
				viewModel.applyConcernedList(pageNum, pageSize, getLastMessageId())
			}

			override fun onRefresh(refreshLayout: RefreshLayout) {
				// Load-more stays off until the unread result arrives and the read pages are
				// recalculated.
				pageNum = -1
				refreshLayout.setEnableLoadMore(false)
				viewModel.getFriendGroupUnReadMessage()
			}

		})
		// Triggers onRefresh, which starts the first load.
		findViewById<SmartRefreshLayout>(
			ViewIds.refreshLayout
		).autoRefresh()
	}

	/**
	 * The id of the last loaded row, unread or read, is sent with each read-page request; null
	 * when the list is empty.
	 */
	private fun getLastMessageId(): Long? {
		val data = adapter.data
		if(data.isNullOrEmpty()){
			return null
		}
		return data.last().id
	}

	override fun onResume() {
		super.onResume()
		// Runs after onCreate as well, re-requesting the current pageNum (-1 before any page) from
		// the last loaded id.
		viewModel.applyConcernedList(
			pageNum,
			pageSize,
			getLastMessageId()
		)
	}

	fun formatTimestamp(timestamp: Long, pattern: String = "yyyy-MM-dd"): String {

		// Date treats the value as milliseconds since the epoch, and the output uses the device's
		// default locale and time zone.
		val date = Date(timestamp)
		val sdf = SimpleDateFormat(pattern, Locale.getDefault())
		return sdf.format(date)
	}
}
