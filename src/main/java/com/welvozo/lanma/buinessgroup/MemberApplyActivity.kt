/*
 * Shows a paged list of pending invitations into one business group and lets the user confirm an
 * invitation. onCreate reads the group id, wires up the adapter, the two LiveData observers and
 * the refresh listener, and then calls autoRefresh, which runs onRefresh and requests page 1 from
 * the view model. Each result comes back on applyListLV as a pair of page number and result, and
 * either replaces or extends the list. Tapping the button on a row sends that row to agreeApply,
 * and a success reported on agreeLV reloads the list from page 1. The pageNum field is shared: the
 * load-more listener increments it and the observer rolls it back when a page fails.
 */
package com.welvozo.lanma.buinessgroup

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.ApplyJoinBuinessGroupInvite
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.scwang.smart.refresh.layout.api.RefreshLayout

class MemberApplyActivity : BaseActivity() {

    /**
     * Created on first access, which happens in onCreate when the click handler and the observers
     * are set up.
     */
    private val viewModel: BusinessGroupViewModel by lazy {
        createViewModel(BusinessGroupViewModel::class.java)
    }

    /**
     * Set from the "buinessGroupId" extra, and empty when that extra is missing; it is passed
     * unchanged with every list request.
     */
    private var buinessGroupId: String = ""

    private val adapter by lazy {
        object :
            BaseQuickAdapter<ApplyJoinBuinessGroupInvite, BaseViewHolder>(R.layout.item_buiness_groupmember_apply) {
            /**
             * Status 0 is the only value that gets the confirm label and the 00c8ff text colour;
             * any other status gets the expired label and grey text.
             */
            override fun convert(holder: BaseViewHolder, item: ApplyJoinBuinessGroupInvite) {

                val context = holder.itemView.context
                holder.setText(R.id.tvContent, "${item.inviteShowName} 邀请 ${item.showName()}进圈")
                    .setText(
                        R.id.tvApplySure,
                        if (item.status == 0) "确认" else "已失效"
                    )
                    .setTextColor(
                        R.id.tvApplySure,
                        ContextCompat.getColor(
                            context,
                            if (item.status == 0) R.color.color_00c8ff else R.color.color_999999
                        )
                    )
                    .setBackgroundResource(
                        R.id.tvApplySure,
                        if (item.status == 0) R.drawable.color_999999_r5 else R.drawable.color_00c8ff_r5
                    )
            }
        }
    }

    /**
     * Sent with every request; the observer does not compare page sizes, because load-more is
     * decided from the server total.
     */
    private val pageSize = 20
    /**
     * The 1-based page most recently requested.
     */
    private var pageNum = 1
    override fun getContentLayoutId(): Int {
        return R.layout.activity_buiness_groupmember_apply
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        buinessGroupId = intent.getStringExtra("buinessGroupId") ?: ""
        topBar.setTitle("待确认申请")
            .setBackgroundColor(0)

        val rvList = ViewIds.rvList
        findViewById<RecyclerView>(rvList).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(rvList).adapter = adapter
        // The button's id must be registered, or setOnItemChildClickListener never fires for taps
        // on it.
        adapter.addChildClickViewIds(R.id.tvApplySure)
        adapter.setOnItemChildClickListener { _, _, position ->
            val item = adapter.getItem(position)
            // The item at the tapped position is passed as is; the list is reloaded only after
            // agreeLV reports the outcome.
            viewModel.agreeApply(item)
        }

        viewModel.agreeLV.observe(this) {
            val success = it.first
            val bean = it.second

            // autoRefresh runs onRefresh, so the list restarts at page 1 and shows the updated
            // status of the confirmed invitation.
            if (success) {
                findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).autoRefresh()
            }
        }

        viewModel.applyListLV.observe(this) {
            // This local pageNum hides the field and names the page the result belongs to; it
            // decides between replacing and appending.
            val pageNum = it.first
            val pageResult = it.second
            // The spinner is closed before any checks, so it stops for a successful page, for null
            // rows and for a failed request.
            findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).closeHeaderOrFooter()

            pageResult?.let {
                it.rows?.let { list ->
                    if (pageNum == 1) {
                        adapter.setList(list)
                    }
                    else {
                        adapter.addData(list)
                    }
                    // For example, with a total of 45, load-more stays on after two pages (45 >
                    // 40) and turns off after the third (45 > 45 is false).
                    findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setEnableLoadMore(it.total > adapter.itemCount)
                }
            }

            // A null result means the page failed, so the increment from onLoadMore is undone; if
            // page 3 fails, pageNum drops back to 2 and the next load-more asks for page 3 again.
            if (pageResult == null) {
                if (this.pageNum > 1) {
                    this.pageNum--
                }
            }
        }

        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Load-more is turned off while page 1 is pending and is turned back on by the
                // observer, based on the total.
                refreshLayout.setEnableLoadMore(false)
                pageNum = 1
                viewModel.getApplyJoinList(buinessGroupId, pageNum, pageSize)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                pageNum++
                viewModel.getApplyJoinList(buinessGroupId, pageNum, pageSize)
            }
        })
        // Starts the first load through onRefresh.
        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).autoRefresh()
    }
}
