/*
 * Lists a circle's posts in pages of 20 with pull-to-refresh and load-more, and lets the user
 * delete posts or open an author's profile. Requests go through allPosting, and pageNum tracks the
 * last page asked for. The myPostListLV observer clears the adapter for page 1, appends rows
 * otherwise and decides whether load-more stays on. A successful delete on deleteLV removes the
 * row.
 */
package com.welvozo.lanma.buinessgroup

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melmezo.lanma.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.util.canToFriendDetail
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.BuinessGroupPost
import com.welvozo.lanma.buinessgroup.adapter.BuinessGroupAdapter

import app.group.listener.BusinessGroupClickListener

class PostManagementActivity : BaseActivity() {
    private val viewModel by lazy { createViewModel(BuinessGroupPostViewModel::class.java) }
    private val pageSize = 20
    /**
     * Holds the page last requested; it is raised before each load-more and reset to 1 on refresh.
     */
    private var pageNum = 1
    private val mAdapter by lazy { BuinessGroupAdapter(true) }
    override fun getContentLayoutId(): Int {
        return R.layout.activity_post_management
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<RecyclerView>(ViewIds.rvList).apply {
            layoutManager = LinearLayoutManager(this@PostManagementActivity)
            adapter = mAdapter
        }
        topBar.setTitle("帖子管理")
        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                pageNum++
                viewModel.allPosting(
                    intent.getStringExtra("circleId").toString(),
                    pageNum,
                    pageSize
                )
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Load-more is switched off while a refresh is pending and is turned back on only
                // by a result with rows. A failed refresh therefore leaves it off until a later
                // result arrives.
                refreshLayout.setEnableLoadMore(false)
                pageNum = 1
                viewModel.allPosting(
                    intent.getStringExtra("circleId").toString(),
                    pageNum,
                    pageSize
                )
            }
        })
        viewModel.allPosting(intent.getStringExtra("circleId").toString(), pageNum, pageSize)
        viewModel.myPostListLV.observe(this) {
            findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).closeHeaderOrFooter()
            val index = it.first
            val result = it.second
            if (result == null) {
                // A failed load rolls pageNum back, so the next load-more asks for the same page
                // again; page 1 is never decremented.
                if (pageNum > 1) {
                    pageNum--
                }
            }
            if (result != null) {
                result.rows?.let { rows ->
                    if(index == 1){
                        mAdapter.datas.clear()
                    }
                    mAdapter.addData(rows)
                    // Load-more stays on while the total exceeds the rows shown. With a total of
                    // 45, two pages of 20 give 45 > 40 and keep it on, while the third page gives
                    // 45 > 45 and turns it off.
                    findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setEnableLoadMore(result.total > mAdapter.getItemCount())
                }

            }
        }
        mAdapter.setOnActionListener(object :BusinessGroupClickListener{
            override fun onPrimaryClick(v: View, item: BuinessGroupPost?) {
                item?.let {
                    viewModel.deletePost(it)
                }
            }

            override fun onSecondaryClick(v: View, item: BuinessGroupPost?) {
                // The author's detail opens only when the post has a userId.
                item?.userId?.let { canToFriendDetail(it) }
            }

            override fun onTertiaryClick(v: View, item: BuinessGroupPost?) {
            }
        })
        viewModel.deleteLV.observe(this){
            if(it.first){
                // The row is removed only after the view model reports success, using the second
                // value of the pair.
                mAdapter.removeItem(it.second)
            }
        }
    }
}
