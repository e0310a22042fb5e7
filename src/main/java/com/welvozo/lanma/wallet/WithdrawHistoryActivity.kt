/*
 * Lists past withdrawals page by page, with pull-to-refresh and load-more. The page counter lives
 * in the activity. The view model's live data returns the page it answered together with the
 * result, and page 1 replaces the list while later pages are appended. A null result steps the
 * counter back, so the same page is requested again on the next load-more.
 */
package com.welvozo.lanma.wallet

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melmezo.lanma.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.me.MeViewModel

class WithdrawHistoryActivity : BaseActivity() {

    private val viewModel by lazy {
        createViewModel(MeViewModel::class.java)
    }

    private val adapter by lazy {
        WithdrawHistoryAdapter()
    }

    private val pageSize = 20

    private var pageNum = 1

    override fun getContentLayoutId(): Int {
        return R.layout.activity_withdraw_history
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topBar.setTitle("历史提现")

        findViewById<RecyclerView>(ViewIds.rvList).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(ViewIds.rvList).adapter = adapter

        viewModel.integralHistoryLV.observe(this) {
            findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).closeHeaderOrFooter()
            val currentPage = it.second
            val bean = it.third
            bean?.let { data ->
                data.rows?.let {
                    if (currentPage == 1) {
                        adapter.setList(it)
                    } else
                        adapter.addData(it)
                    // Load-more is switched on only while the reported total exceeds the adapter's
                    // item count, which also undoes the switch-off made in onRefresh.
                    findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.setEnableLoadMore((data.total > adapter.itemCount))
                }
            }
            // A failed load leaves the page counter where it was before
            bean ?: let {
                // Example: if page 2 fails, pageNum returns to 1 and the next load-more requests
                // page 2 again.
                if (pageNum > 1) pageNum--
            }
        }

        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Load-more is turned off while page 1 reloads, so no later-page request runs
                // against a list about to be replaced; only a result with rows turns it back on.
                refreshLayout.setEnableLoadMore(false)
                pageNum = 1
                // Arguments go page number first, then page size.
                viewModel.getIntegralHistory(pageNum, pageSize)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                pageNum++
                viewModel.getIntegralHistory(pageNum, pageSize)
            }
        })
        viewModel.getIntegralHistory(pageNum, pageSize)
    }
}
