/*
 * Shows a group's blacklist, loaded 20 rows per page through getBlackList and filtered by the
 * search box. Each response comes back on blackListLV as a pair of the page number and the result.
 * That pair decides whether the list is replaced or extended, and whether pageNum is rolled back.
 * Members are added through a picker started for result and removed through a confirm dialog. Both
 * paths call modifyBlackList, and a success on modifyBlackListLV triggers a reload of page 1.
 * pageNum and searchPending are shared between the refresh callbacks, the search watcher and the
 * response observer.
 */
package com.welvozo.lanma.buinessgroup

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melmezo.lanma.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.dialog.TUIKitDialog
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.BuinessGroupMember
import com.welvozo.lanma.friend.FriendCardActivity

class BusinessBlackListActivity : BaseActivity() {
    private val viewModel: BusinessGroupViewModel by lazy {
        createViewModel(BusinessGroupViewModel::class.java)
    }

    private val adapter: BlackListAdapter by lazy { BlackListAdapter() }

    /**
     * Stays empty if the extra is missing, and that empty id is still sent with every request.
     */
    private var buinessGroupId: String = ""

    private val pageSize = 20
    /**
     * Raised by onLoadMore, reset to 1 on refresh or search, and lowered again when a later page
     * fails.
     */
    private var pageNum = 1
    /**
     * Set when the search text changes while a load is running. The next blackListLV response
     * clears it.
     */
    private var searchPending = false

    companion object {
        private const val REMOVE_DEEP_BLACK_CONFIRM =
            "移出深度拉黑用户，将同步移出该用户下的自动拉黑用户"
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_buiness_group_blacklist
    }

    private fun openFriendCard(item: BuinessGroupMember) {
        val intent = Intent(this, FriendCardActivity::class.java)
        intent.putExtra("chatId", item.userId.toString())
        intent.putExtra(
            "friendSource",
            "AddSource_Type_circle",
        )
        startActivity(intent)
    }

    /**
     * A type 2 member gets a message warning that the members auto-blocked under it are removed
     * too. Confirming calls modifyBlackList with false, and cancel has no listener.
     */
    private fun showRemoveBlackListConfirm(item: BuinessGroupMember) {
        val content =
            if (item.type == 2) REMOVE_DEEP_BLACK_CONFIRM else "确定将此成员移出黑名单吗？"
        TUIKitDialog(this@BusinessBlackListActivity)
            .builder()
            .setCancelable(true)
            .setCancelOutside(true)
            .setTitle(getString(R.string.notify))
            .setContent(content)
            .setDialogWidth(0.75f)
            .setPositiveButton(
                getString(R.string.sure),
            ) { _ ->
                viewModel.modifyBlackList(item, buinessGroupId, false)
            }
            .setNegativeButton(
                getString(R.string.cancel),
                null,
            )
            .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // -1 is Activity.RESULT_OK, and 1000 matches the request code used by the top-bar add
        // button. The picked member is added by passing true.
        if (resultCode == -1 && requestCode == 1000) {
            if (data != null) {
                val item = data.getSerializableExtra("buinessGroupMember") as BuinessGroupMember
                viewModel.modifyBlackList(item, buinessGroupId, true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        topBar.setTitle("圈子黑名单")
            .configRightText("添加")
            .setRightOnclickListener {
                // The click reads buinessGroupId when it runs, so it gets the value assigned
                // below, not the empty default.
                val intent = Intent(this, GroupMemberActivity::class.java)
                intent.putExtra("isChoose", true)
                intent.putExtra("buinessGroupId", buinessGroupId)
                startActivityForResult(intent, 1000)
            }

        buinessGroupId = intent.getStringExtra("buinessGroupId") ?: ""

        findViewById<RecyclerView>(ViewIds.rvList).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(ViewIds.rvList).adapter = adapter
        // Only these three child views send clicks to the listener below.
        adapter.addChildClickViewIds(R.id.ivHead, R.id.tvName, R.id.tvDelete)
        adapter.setOnItemChildClickListener { _, view, position ->
            val item = this@BusinessBlackListActivity.adapter.getItem(position)

            when (view.id) {
                R.id.ivHead, R.id.tvName -> openFriendCard(item)
                R.id.tvDelete -> showRemoveBlackListConfirm(item)
            }
        }

        findViewById<EditText>(ViewIds.editSearch).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

                // A search edit starts a refresh when no load is running; otherwise it is held
                // until the running load's response arrives. The reload reads the box's current
                // text, so the latest query is always applied.
                if (!findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).isLoading
                    && !findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).isRefreshing) {
                    findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).autoRefresh()
                } else {
                    searchPending = true
                }
            }
        })

        // A successful add or remove reloads page 1. A false result leaves the list as it is.
        viewModel.modifyBlackListLV.observe(this) {
            if (it.first) {
                findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).autoRefresh()
            }
        }

        viewModel.blackListLV.observe(this) {
            // Closes whichever spinner is active, the refresh header or the load-more footer.
            findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).closeHeaderOrFooter()

            val curNum = it.first
            val res = it.second
            // Page 1 replaces the list and later pages append to it. For example, with total 45,
            // load-more stays on after pages 1 and 2 (45 > 40) and turns off after page 3 (45 =
            // 45). When rows is null, the list and the load-more state are left untouched.
            res?.rows?.let { list ->
                if (curNum == 1) {
                    adapter.setList(list)
                } else {
                    adapter.addData(list)
                }

                findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setEnableLoadMore(
                    res.total > adapter.data.size,
                )
            }

            // A failed page load rolls the page counter back
            if (res == null && pageNum > 1) {
                pageNum--
            }

            // The held search reloads page 1 with the box's text as it is now, so edits made
            // during the earlier load are not lost.
            if (searchPending) {
                searchPending = false
                pageNum = 1
                viewModel.getBlackList(
                    buinessGroupId, pageNum, pageSize,
                    findViewById<EditText>(ViewIds.editSearch).text.toString(),
                )
            }
        }

        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Turning load-more off prevents a second request while one is running. The
                // observer turns it on again only when rows arrive and more remain.
                refreshLayout.setEnableLoadMore(false)
                val searchText = findViewById<EditText>(ViewIds.editSearch).text.toString()

                // The counter is raised before the request. The observer lowers it if the response
                // fails.
                pageNum++
                viewModel.getBlackList(buinessGroupId, pageNum, pageSize, searchText)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                val searchText = findViewById<EditText>(ViewIds.editSearch).text.toString()

                pageNum = 1
                viewModel.getBlackList(buinessGroupId, pageNum, pageSize, searchText)
            }
        })

        // The first load uses an empty query and calls getBlackList directly rather than going
        // through autoRefresh.
        pageNum = 1
        viewModel.getBlackList(buinessGroupId, pageNum, pageSize, "")
    }
}
