/*
 * Shows a paged list of point records, with an optional time range picked on a separate search
 * screen. The activity holds the page number and the two range bounds, and every request to the
 * view model sends all of them. The view model's live data returns the page it answered along with
 * the result. Page 1 replaces the adapter's list, any later page is appended, and a null result
 * steps the page counter back. Pull-to-refresh and a returned search both restart from page 1 with
 * the current range.
 */
package com.welvozo.lanma.wallet

import android.app.Activity
import android.content.Intent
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

class WalletDetailsActivity : BaseActivity() {

    private val viewModel by lazy {
        createViewModel(MeViewModel::class.java)
    }

    private val adapter by lazy {
        WalletDetailsAdapter()
    }
    /**
     * Page the next request asks for; page 1 makes the observer rebuild the list instead of
     * appending.
     */
    private var pageNum = 1
    private val pageSize = 20

    /**
     * Range bounds are sent with every request; both stay null until the search screen returns, so
     * the first load has no range.
     */
    private var beginCreateTime: String? = null
    private var endCreateTime: String? = null

    override fun getContentLayoutId(): Int {
        return R.layout.activity_wallet_details
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the search screen started below with request code 134 is handled, and only on
        // RESULT_OK with an intent present; autoRefresh then runs onRefresh, which resets to page
        // 1 with the new range.
        if (resultCode == Activity.RESULT_OK && requestCode == 134) {
            if (data != null) {
                beginCreateTime = data?.getStringExtra("orderStartTime")
                endCreateTime = data?.getStringExtra("orderEndTime")
                findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).autoRefresh()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topBar.setTitle("积分明细")
            .setRightIcon(R.drawable.icon_distribution_search).setRightIconWord("搜索")
            .setRightOnclickListener {
                val intent = Intent(this, WalletDetailSearchActivity::class.java)
                intent.putExtra("orderStartTime", beginCreateTime)
                intent.putExtra("orderEndTime", endCreateTime)
                // The current range goes along as extras, and the answer comes back through
                // onActivityResult.
                startActivityForResult(intent, 134)
            }
        findViewById<RecyclerView>(ViewIds.rvList).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(ViewIds.rvList).adapter = adapter

        viewModel.pointsDetailsLV.observe(this) {
            hideProgress()
            findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).closeHeaderOrFooter()
            val currentPage = it.second
            val bean = it.third
            bean?.let { data ->
                data.rows?.let {
                    if (currentPage == 1) {
                        adapter.setList(it)
                    } else
                        adapter.addData(it)
                    // Load-more stays on while the server total exceeds the rows held: with total
                    // 45, after two pages 40 < 45 keeps it on, and after a third page of 5 it
                    // turns off.
                    findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setEnableLoadMore((data.total > adapter.data.size))
                }
            }
            // A failed load leaves the page counter where it was before
            bean ?: let {
                // Example: a failed load of page 3 sets pageNum to 2, so the next load-more asks
                // for page 3 again; page 1 is never lowered.
                if (pageNum > 1) pageNum--
            }
        }

        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageNum = 1
                viewModel.getPointsDetails(pageSize, pageNum, beginCreateTime, endCreateTime)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                pageNum++
                viewModel.getPointsDetails(pageSize, pageNum, beginCreateTime, endCreateTime)
            }
        })
        viewModel.getPointsDetails(pageSize, pageNum, beginCreateTime, endCreateTime)
    }
}
