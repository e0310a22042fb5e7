/*
 * Shows system messages one page at a time, with pull-to-refresh, load-more and a mark-all-read
 * action. pageNum holds the page last requested: onResume and refresh set it to 1, and load-more
 * adds one. Each result on sysMessageListLV carries its page number in second and rows and total
 * in third. Page 1 replaces the list, later pages append to it, and load-more stays enabled while
 * total is larger than the loaded count. Tapping a row opens the detail screen with that message's
 * id.
 */
package com.welvozo.lanma.me.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melmezo.lanma.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.dialog.TUIKitDialog
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.SystemMessage
import com.welvozo.lanma.me.MeViewModel

/**
 * 系统消息
 */
class SystemMessageActivity : BaseActivity() {
    private val viewModel by lazy { createViewModel(MeViewModel::class.java) }
    private val adapter by lazy { SystemMessageAdapter() }
    /**
     * Page last requested, starting at 1. onResume resets it to 1 and reloads.
     */
    private var pageNum = 1
    override fun getContentLayoutId(): Int {
        return R.layout.activity_system_message
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topBar.setTitle("系统消息")
        findViewById<RecyclerView>(ViewIds.rvList).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(ViewIds.rvList).adapter = adapter
        // Both the refresh and load-more indicators are stopped on every result, because the
        // observer cannot tell which action made the request.
        viewModel.sysMessageListLV.observe(this) {
            findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).finishRefresh()
            findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).finishLoadMore()
            val pageNumber = it.second
            val list = it.third?.rows
            if (list != null) {
                // The branch uses the page number that came back with the result, not the pageNum
                // field.
                if (pageNumber == 1) {
                    adapter.setList(list)
                } else {
                    adapter.addData(list)
                }
                // Example: if total is 25 and 20 rows are loaded, load-more stays on; after 5 more
                // rows it turns off. A missing total counts as 0, which turns load-more off.
                findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setEnableLoadMore(
                    (it.third?.total ?: 0) > adapter.data.size
                )
            }
            // A null payload counts as a failed page. If page 3 fails, pageNum goes back to 2, so
            // the next load-more asks for page 3 again. Page 1 is never decremented.
            if (it.third == null) {
                if (pageNum > 1) {
                    pageNum -= 1
                }
            }
        }
        topBar.tvRight2.text = "一键已读"
        topBar.tvRight2.visibility = View.VISIBLE
        topBar.tvRight2.setOnClickListener {
            TUIKitDialog(this)
                .builder()
                .setTitle("确定要全部标记为已读")
                .setNegativeButton(getString(R.string.cancel), null)
                .setPositiveButton(getString(R.string.sure)) {
                    viewModel.clearSystemNotRead()
                }
                .show()
        }
        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                pageNum += 1
                viewModel.getSysMessageList(pageNum)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageNum = 1
                // Load-more is off while refreshing; the observer turns it back on from the new
                // total.
                refreshLayout.setEnableLoadMore(false)
                viewModel.getSysMessageList(pageNum)
            }
        })
        adapter.setOnItemClickListener { adapter, view, position ->
            val data = adapter.getItem(position) as SystemMessage
            startActivity(Intent(this,SystemMessageDetailActivity::class.java).apply {
                // The message id is passed under the key "bobData".
                putExtra("bobData",data.id)
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs when returning from the detail screen, so the list reloads from page
        // 1 each time.
        pageNum = 1
        viewModel.getSysMessageList(pageNum)
    }
}
