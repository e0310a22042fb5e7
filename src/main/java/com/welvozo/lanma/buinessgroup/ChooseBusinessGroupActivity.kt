/*
 * Lets the user pick up to three of their circles and returns them to the caller. The view model's
 * circle list fills the adapter. Row taps are filtered here before the adapter's checkChange
 * toggles the id. Selection is kept as ids in the adapter rather than on the beans. On confirm,
 * the beans whose ids are selected are sent back with an isGroup flag.
 */
package com.welvozo.lanma.buinessgroup

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melmezo.lanma.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.util.ToastUtil
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.BusinessGroupBean

/**
 * 选择圈子
 */
class ChooseBusinessGroupActivity : BaseActivity() {
    override fun getContentLayoutId(): Int = R.layout.activity_choose_buiness_group

    private val viewModel: BusinessGroupViewModel by lazy {
        createViewModel(BusinessGroupViewModel::class.java)
    }

    private val adapter: ChooseBusinessGroupAdapter by lazy { ChooseBusinessGroupAdapter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topBar.setTitle("选择圈子")
            .setTopBgColor(Color.WHITE)
            .setBackgroundColor(Color.TRANSPARENT)
        resetRootContairTopMargin(98f)
        findViewById<RecyclerView>(ViewIds.rvList).layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(ViewIds.rvList).adapter = adapter

        // Unreleased circles cannot be toggled, and neither can admin-only circles for non-admins.
        // A row is redrawn only when checkChange accepted the change.
        adapter.setOnItemClickListener { _, _, position ->
            val data = adapter.getItem(position)
            if (!data.isRelease){//未发布
                return@setOnItemClickListener
            }
            if (data.circlePostingPrice == "ONLY_ADMIN" && !data.isAdmin){
                ToastUtil.toastShortMessage("当前圈子只有管理员才能发布")
                return@setOnItemClickListener
            }
            if (adapter.checkChange(data.id)) {
                adapter.notifyItemChanged(position)
            }
        }

        viewModel.selfBuinessGroupLV.observe(this) {
            val pageNum = it.first
            findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).finishRefresh()
            // The list is cleared on every response before the rows are applied, including
            // responses whose rows are null.
            adapter.setList(null)
            findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).closeHeaderOrFooter()
            if (it.second != null && it.second!!.rows != null) {
                if (pageNum == 1) {
                    adapter.setList(it.second!!.rows)
                } else {
                    adapter.addData(it.second!!.rows!!)
                }
                // Load more is enabled only while the server total exceeds the rows shown. For
                // example, a total of 120 with 99 rows enables it, and a total of 40 with 40 rows
                // disables it.
                findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setEnableLoadMore(it.second!!.total > adapter.itemCount)
            }
        }

        // Starts disabled until a response reports more rows than are shown.
        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setOnRefreshListener {
            viewModel.findUserCircleListByUserId(1, 99, true)
        }
        // The initial load uses the same arguments as the pull-to-refresh above.
        viewModel.findUserCircleListByUserId(1, 99, true)

        // Collects the selected beans in list order, not tap order. Selected ids that are not in
        // the current data are dropped, and an empty list is still returned with RESULT_OK.
        findViewById<TextView>(ViewIds.tvSure).setOnClickListener {
            val buinessGroups = arrayListOf<BusinessGroupBean>()
            adapter.data.forEach {
                val sel = it.id in adapter.selectIds
                if (sel) buinessGroups.add(it)
            }
            val intent = Intent()
            intent.putExtra("buinessGroups", buinessGroups)
            intent.putExtra("isGroup", true)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }
}
