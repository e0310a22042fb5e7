/*
 * Shows the user's community applications in three tabs, one per audit status, loading 20 rows per
 * page. Changing tabs, pull-to-refresh and load-more each set currentStatus and pageNum and then
 * call loadPage. loadPage asks the view model for that page. Results come back through the
 * applicationPage LiveData in observeData, which replaces or appends rows, decides whether more
 * pages exist, and shows the empty or error text. pageNum moves before each request and is rolled
 * back when the request fails. The adapter calls bindStatus to style each row's status label.
 */
package com.welvozo.lanma.community

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.melmezo.lanma.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.welvozo.common.component.activities.BaseActivity

class MyCommunityActivity : BaseActivity() {

    /**
     * These codes double as tab positions, because setUpTabs adds the tabs in this same order and
     * uses tab.position as the status.
     */
    companion object {
        private const val STATUS_PENDING = 0
        private const val STATUS_APPROVED = 1
        private const val STATUS_REJECTED = 2
    }

    private val viewModel: MyCommunityViewModel by lazy {
        createViewModel(MyCommunityViewModel::class.java)
    }
    private val adapter: MyCommunityAdapter by lazy { MyCommunityAdapter(this) }

    private lateinit var statusTabs: TabLayout
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var communityList: RecyclerView
    private lateinit var emptyText: TextView

    /**
     * Status whose applications are shown, equal to the selected tab's position; results for any
     * other status are dropped by the observer.
     */
    private var currentStatus = STATUS_PENDING
    /**
     * Page of the latest request, advanced before the request is made so the observer can tell a
     * first page from an appended one.
     */
    private var pageNum = 1
    private val pageSize = 20
    /**
     * Whether the server has more rows for the current status, kept so it can be restored to the
     * refresh layout after a failed load.
     */
    private var canLoadMore = false
    /**
     * Page reached before the last pull-to-refresh, restored if that refresh fails.
     */
    private var pageNumBeforeRefresh = 1

    override fun getContentLayoutId(): Int {
        return R.layout.activity_my_community
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topBar.setTitle(getString(R.string.my_community))
        statusTabs = findViewById(R.id.community_status_tabs)
        refreshLayout = findViewById(R.id.community_refresh_layout)
        communityList = findViewById(R.id.rv_community_applications)
        emptyText = findViewById(R.id.tv_community_empty)

        communityList.layoutManager = LinearLayoutManager(this)
        communityList.adapter = adapter

        setUpTabs()
        setUpRefresh()
        observeData()
        // The first tab is already selected when the listener is attached, so the pending list is
        // loaded here directly.
        loadPage(showLoading = true)
    }

    override fun shouldShowFloatReminderIcons(): Boolean {
        return false
    }

    private fun setUpTabs() {
        listOf(
            R.string.community_application_pending,
            R.string.community_application_approved,
            R.string.community_application_rejected
        ).forEach {
            statusTabs.addTab(statusTabs.newTab().setText(it))
        }
        statusTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val status = tab.position
                // Tapping the tab that is already shown does not start a duplicate load.
                if (status == currentStatus) {
                    return
                }
                currentStatus = status
                pageNum = 1
                canLoadMore = false
                // Old rows are cleared so they never appear under the new status, and so a failed
                // first load shows the failure text.
                adapter.setList(emptyList())
                emptyText.visibility = View.GONE
                refreshLayout.setEnableLoadMore(false)
                loadPage(showLoading = true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) = Unit

            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
    }

    private fun setUpRefresh() {
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A failed refresh keeps its rows, and the observer uses this to restore the page
                // those rows reached.
                pageNumBeforeRefresh = pageNum
                pageNum = 1
                // Load-more stays off while refreshing and is re-enabled from the response.
                refreshLayout.setEnableLoadMore(false)
                loadPage(showLoading = false)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The observer undoes this increment if the request fails.
                pageNum += 1
                loadPage(showLoading = false)
            }
        })
    }

    private fun observeData() {
        viewModel.applicationPage.observe(this) { state ->
            // Results for a tab that is no longer selected are ignored
            if (state.status != currentStatus) {
                return@observe
            }
            // This runs for every result of the current tab, including loads started without the
            // progress indicator.
            hideProgress()
            refreshLayout.closeHeaderOrFooter()
            if (state.errorMessage != null) {
                // Lets a retry ask for the same page. For example, a failed load of page 3 returns
                // pageNum to 2, so the next load-more requests 3 again.
                // A failed refresh keeps the old rows, so the page they reached is restored.
                if (state.pageNum == 1 && adapter.data.isNotEmpty()) {
                    pageNum = pageNumBeforeRefresh
                } else if (pageNum > 1) {
                    pageNum -= 1
                }
                // Refresh and tab changes turned load-more off, so it is put back to the last
                // known state.
                refreshLayout.setEnableLoadMore(canLoadMore)
                // Rows already on screen are kept after a failure, and the failure text is only
                // shown when the list is empty.
                if (adapter.data.isEmpty()) {
                    emptyText.setText(R.string.community_application_load_failed)
                    emptyText.visibility = View.VISIBLE
                }
                return@observe
            }

            // Page 1 (first load, tab change or refresh) replaces the list, and later pages are
            // appended.
            if (state.pageNum == 1) {
                adapter.setList(state.rows)
            } else {
                adapter.addData(state.rows)
            }
            // With a total, e.g. 45: after pages 1 and 2, itemCount 40 < 45 allows more, and after
            // page 3, 45 stops it. Without a total, a full page of 20 rows allows another request,
            // while 13 rows ends paging.
            canLoadMore = if (state.total > 0) {
                adapter.itemCount < state.total
            } else {
                state.rows.size >= pageSize
            }
            refreshLayout.setEnableLoadMore(canLoadMore)
            updateEmptyState()
        }
    }

    /**
     * Nothing is returned here, because the page arrives later through applicationPage.
     */
    private fun loadPage(showLoading: Boolean = false) {
        if (showLoading) {
            showProgress()
        }
        viewModel.getCommunityApplicationPage(currentStatus, pageNum, pageSize)
    }

    /**
     * The empty message names the current status, with every status other than pending and
     * approved using the rejected text.
     */
    private fun updateEmptyState() {
        if (adapter.data.isEmpty()) {
            emptyText.setText(
                when (currentStatus) {
                    STATUS_PENDING -> getString(R.string.community_application_pending_empty)
                    STATUS_APPROVED -> getString(R.string.community_application_approved_empty)
                    else -> getString(R.string.community_application_rejected_empty)
                }
            )
            emptyText.visibility = View.VISIBLE
        } else {
            emptyText.visibility = View.GONE
        }
    }

    /**
     * A null status or one outside 0..2 gets the fallback color and the unknown text.
     */
    fun bindStatus(statusView: TextView, status: Int?) {
        val color = when (status) {
            STATUS_PENDING -> Color.parseColor("#FF8F46")
            STATUS_APPROVED -> Color.parseColor("#20B77A")
            STATUS_REJECTED -> Color.parseColor("#F33A3A")
            else -> Color.parseColor("#999999")
        }
        val text = when (status) {
            STATUS_PENDING -> getString(R.string.community_application_pending)
            STATUS_APPROVED -> getString(R.string.community_application_approved)
            STATUS_REJECTED -> getString(R.string.community_application_rejected)
            else -> getString(R.string.community_application_unknown)
        }
        statusView.text = text
        statusView.setTextColor(color)
        // Pill background: 12dp is turned into pixels (density 3 gives 36px), and the fill is the
        // text color at alpha 28 of 255, a faint tint behind full-color text.
        val background = GradientDrawable().apply {
            cornerRadius = 12f * resources.displayMetrics.density
            setColor(
                Color.argb(
                    28,
                    Color.red(color),
                    Color.green(color),
                    Color.blue(color)
                )
            )
        }
        statusView.background = background
    }
}
