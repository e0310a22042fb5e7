/*
 * Lists the current user's own posts page by page and lets the user delete a post, open the
 * poster's profile or open the post's circle. onCreate sets up the list and an action listener
 * that maps the three click kinds. It also sets up an observer on myPushListLV and a refresh and
 * load-more listener, then calls autoRefresh to fetch page 1. The pageNum field links the two
 * halves: the listener sets it before each request, and the observer reads it to decide between
 * replacing and appending, and lowers it again when a load fails.
 */
package com.welvozo.lanma.buinessgroup

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melmezo.lanma.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.util.canToFriendDetail
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.BuinessGroupPost
import com.welvozo.lanma.bean.BusinessGroupBean
import com.welvozo.lanma.buinessgroup.adapter.BuinessGroupAdapter
import com.welvozo.lanma.friendgroup.BusinessActivity
import app.group.listener.BusinessGroupClickListener
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.scwang.smart.refresh.layout.api.RefreshLayout

class MyReleaseActivity : BaseActivity() {

    /**
     * Set from the "buinessGroupId"-free "buiness" extra; it is null when that extra is missing or
     * is not a BusinessGroupBean.
     */
    private var mData: BusinessGroupBean? = null

    private val viewModel: BuinessGroupPostViewModel by lazy {
        createViewModel(BuinessGroupPostViewModel::class.java)
    }

    private val mAdapter: BuinessGroupAdapter by lazy {
        BuinessGroupAdapter()
    }

    private val pageSize = 20
    private var pageNum = 1

    override fun getContentLayoutId(): Int {
        return R.layout.activity_my_release
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topBar.setTitle("我的发布")
        // The as? cast gives null instead of throwing when the extra has another type.
        mData = intent.getSerializableExtra("buiness") as? BusinessGroupBean

        val rvList = findViewById<RecyclerView>(ViewIds.rvList)
        rvList.layoutManager = LinearLayoutManager(this)
        rvList.adapter = mAdapter

        mAdapter.setOnActionListener(object : BusinessGroupClickListener {
            override fun onPrimaryClick(v: View, item: BuinessGroupPost?) {
                //删除
                item?.let { viewModel.deletePost(it) }
            }

            // The profile is opened only when both the item and its userId are non-null.
            override fun onSecondaryClick(v: View, item: BuinessGroupPost?) {
                //查看用户
                item?.let { it.userId?.let { userId -> canToFriendDetail(userId) } }
            }

            override fun onTertiaryClick(v: View, item: BuinessGroupPost?) {
                //查看圈子
                item?.let {
                    val intent = Intent(this@MyReleaseActivity, BusinessActivity::class.java)
                    // circleId is inserted into a string template, so the extra is always sent as
                    // a String whatever the type of circleId.
                    intent.putExtra("buinessGroupId", "${item.circleId}")
                    this@MyReleaseActivity.startActivity(intent)
                }
            }
        })


        viewModel.myPushListLV.observe(this) {
            // Only the list half of the pair is used; the page it belongs to is taken from the
            // pageNum field.
            val newDatas = it.second
            findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).closeHeaderOrFooter()

            // A first-page result replaces the whole list; later pages are appended to it.
            newDatas?.let {
                if (pageNum == 1) {
                    mAdapter.datas.clear()
                }
                mAdapter.addData(it)

                // Load-more stays on only after a full page; 20 rows keep it on and 13 turn it
                // off. Because no total is checked, a last page of exactly 20 rows allows one more
                // request.
                findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setEnableLoadMore(it.size >= pageSize)
            }

            // A failed page undoes the increment from onLoadMore, so the next load-more requests
            // the same page again.
            if (newDatas == null) {
                if (this.pageNum > 1) {
                    this.pageNum--
                }
            }
        }

        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Load-more is turned off while page 1 is pending; the observer turns it back on
                // from the page size.
                refreshLayout.setEnableLoadMore(false)
                pageNum = 1
                viewModel.getMyPostList(pageNum, pageSize)
            }

            // pageNum is raised before the request so the observer appends the result instead of
            // replacing the list.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                pageNum++
                viewModel.getMyPostList(pageNum, pageSize)
            }
        })
        // Starts the first load through onRefresh.
        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).autoRefresh()
    }
}
