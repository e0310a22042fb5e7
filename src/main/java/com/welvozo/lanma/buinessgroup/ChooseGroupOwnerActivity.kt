/*
 * Lets the user pick a member of a business group and hand group ownership to them. Member pages
 * come from BusinessGroupViewModel through getMembers, and the groupMembersLV observer replaces or
 * extends the adapter's list depending on which page came back. The refresh callbacks and that
 * observer share pageNum. Tapping a row opens a confirmation dialog, and a true value on
 * transferGroupLV closes the screen with RESULT_OK.
 */
package com.welvozo.lanma.buinessgroup

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melmezo.lanma.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.dialog.TUIKitDialog
import com.welvozo.common.util.ToastUtil
import com.welvozo.lanma.ViewIds

class ChooseGroupOwnerActivity : BaseActivity() {

    private val adapter by lazy { ChooseGroupOwnerAdapter() }

    private val viewModel by lazy { createViewModel(BusinessGroupViewModel::class.java) }

    /**
     * Read once from the launching intent, with a missing extra left empty; the same value goes to
     * every member request and to the transfer call.
     */
    private var buinessGroupId: String = ""

    private val pageSize = 20
    /**
     * Page of the latest request: onRefresh sets it to 1, onLoadMore raises it before asking, and
     * a failed load lowers it again.
     */
    private var pageNum = 1

    override fun getContentLayoutId(): Int {
        return R.layout.activity_choose_buiness_group_owner
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        buinessGroupId = intent.getStringExtra("buinessGroupId") ?: ""
        this.getTopBar().setTitle("选择新圈主").setTopBgColor(Color.WHITE).setBackgroundColor(Color.TRANSPARENT)
        findViewById<RecyclerView>(ViewIds.rvList).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(ViewIds.rvList).adapter = adapter


        viewModel.groupMembersLV.observe(this) {
            val smartRefreshLayout = findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)
            smartRefreshLayout.closeHeaderOrFooter()
            // The first element is the page that was answered, so page 1 replaces the list while a
            // later page such as 2 is appended.
            val current = it.first
            val groupMemberRLB = it.third
            groupMemberRLB?.apply {
                rows?.let { list ->
                    if (current == 1) adapter.setList(list)
                    else adapter.addData(list)
                    // Load-more stays on only while the server total exceeds what is shown; with
                    // total 45 and pageSize 20, page 2 leaves 40 shown and it stays on, and page 3
                    // brings the count to 45 and turns it off.
                    smartRefreshLayout.setEnableLoadMore(total > adapter.itemCount)
                }

            }
            // A failed load rolls the page number back
            if (groupMemberRLB == null) {
                if (pageNum > 0) pageNum--
            }
        }

        viewModel.transferGroupLV.observe(this) {
            if(it){
                ToastUtil.toastShortMessage("转让成功")
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).apply {
            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    pageNum += 1
                    viewModel.getMembers(buinessGroupId, pageNum, pageSize)
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    refreshLayout.apply {
                        // Load-more stays off until the first page answers, and the observer turns
                        // it on again if more rows remain.
                        setEnableLoadMore(false)
                        pageNum = 1
                        viewModel.getMembers(buinessGroupId, pageNum, pageSize)
                    }
                }
            })
            // Starts the first load through onRefresh, so the list fills without a manual pull.
            autoRefresh()
        }

        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            TUIKitDialog(this).builder()
                .setTitle(getString(R.string.notify))
                .setContent("是否将圈主转让给“已选用户的昵称”转让后你将失去圈主身份")
                .setNegativeButton(getString(R.string.cancel), null)
                .setPositiveButton("转让") {
                    // Runs only after the user confirms and sends the member id as a string; the
                    // screen closes only when transferGroupLV reports true.
                    viewModel.transferGroupOwner(buinessGroupId, item.id.toString())
                }
                .show()
        }
    }
}
