/*
 * Shows a paged friend list split into three source tabs, each with its own cached ListPageState
 * kept in pageStates. Tab clicks, pull-to-refresh, load-more and later resumes all call
 * requestFriends, which fetches one page for a tab, merges it into that tab's state, and redraws
 * only if that tab is still shown. renderList copies the current tab's rows into displayData, the
 * list the adapter was built over, then reapplies the search text. Each tab's loading flag allows
 * one request in flight per tab, and finishRefreshState closes the progress dialog and refresh
 * indicators.
 */
package com.welvozo.lanma.main

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melmezo.lanma.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.bean.TouristFriendBean
import com.welvozo.common.util.canToFriendDetail
import com.welvozo.common.util.visibilty
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.NetCode
import com.welvozo.common.util.net.api.UserApi
import com.welvozo.lanma.friend.FriendCardActivity
import com.welvozo.lanma.imextension.adapter.NewContactAdapter

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TouristFriendListActivity : BaseActivity() {
    companion object {
        private const val TYPE_WECHAT = 1
        private const val TYPE_H5 = 2
        private const val TYPE_DOUYIN = 3
        private const val EXTRA_PROFILE_SOURCE = "profileSource"
        private const val EXTRA_PROFILE_NICK_NAME = "profileNickName"
        private const val EXTRA_PROFILE_AVATAR = "profileAvatar"
    }

    /**
     * Per-tab cache: pageNum is the last page fetched successfully, loaded stays false until the
     * first successful response, and loaded together with hasMore decides whether load-more is
     * enabled.
     */
    data class ListPageState(
        val data: ArrayList<ContactItemBean> = ArrayList(),
        var pageNum: Int = 1,
        var total: Int = 0,
        var hasMore: Boolean = true,
        var loaded: Boolean = false,
        var loading: Boolean = false
    )

    private lateinit var tabWechat: TextView
    private lateinit var tabH5: TextView
    private lateinit var tabDouyin: TextView
    private lateinit var editSearch: EditText
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var rvList: RecyclerView
    private lateinit var tvEmpty: TextView

    /**
     * Refilled in place by renderList rather than replaced, so the adapter created from it keeps
     * reading the same instance.
     */
    private val displayData = ArrayList<ContactItemBean>()
    private val adapter by lazy { NewContactAdapter(displayData) }
    private val pageSize = 20
    private var currentType = TYPE_WECHAT
    private var isFirstResume = true

    /**
     * Keys are exactly the three tab types; getPageState uses getValue, which throws for any other
     * type.
     */
    private val pageStates = hashMapOf(
        TYPE_WECHAT to ListPageState(),
        TYPE_H5 to ListPageState(),
        TYPE_DOUYIN to ListPageState()
    )

    override fun getContentLayoutId(): Int {
        return R.layout.activity_tourist_friend_list
    }

    override fun shouldShowFloatReminderIcons(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topBar.setTitle("微信/H5/抖音好友")
        initViews()
        initList()
        initListeners()
        initRefresh()
        // Starts the first fetch; isFirstResume then keeps the onResume that follows from sending
        // a duplicate request.
        switchTab(TYPE_WECHAT, forceRefresh = true)
    }

    override fun onResume() {
        super.onResume()
        // Only later resumes, such as returning from the friend card screen, reload the current
        // tab from page 1.
        if (isFirstResume) {
            isFirstResume = false
            return
        }
        requestFriends(currentType, isRefresh = true)
    }

    private fun initViews() {
        tabWechat = findViewById(R.id.tabWechat)
        tabH5 = findViewById(R.id.tabH5)
        tabDouyin = findViewById(R.id.tabDouyin)
        editSearch = findViewById(R.id.editSearch)
        refreshLayout = findViewById(R.id.refreshLayout)
        rvList = findViewById(R.id.rvFriendList)
        tvEmpty = findViewById(R.id.tvEmpty)
    }

    private fun initList() {
        rvList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        adapter.setSingleCheckMode(true)
        adapter.setOnItemClickListener { _, bean -> openFriendCard(bean) }
        rvList.adapter = adapter
    }

    private fun initListeners() {
        tabWechat.setOnClickListener { switchTab(TYPE_WECHAT) }
        tabH5.setOnClickListener { switchTab(TYPE_H5) }
        tabDouyin.setOnClickListener { switchTab(TYPE_DOUYIN) }
        editSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                applySearch()
            }
        })
    }

    private fun initRefresh() {
        // Stays off until syncLoadMoreState sees a loaded tab that still has more rows.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                requestFriends(currentType, isRefresh = true)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                requestFriends(currentType, isRefresh = false)
            }
        })
    }

    private fun switchTab(type: Int, forceRefresh: Boolean = false) {
        // Closes the indicators of the tab being left, because finishRefreshState skips them for a
        // tab that is no longer current.
        if (currentType != type) {
            finishRefreshIndicators()
        }
        currentType = type
        tabWechat.isSelected = type == TYPE_WECHAT
        tabH5.isSelected = type == TYPE_H5
        tabDouyin.isSelected = type == TYPE_DOUYIN
        editSearch.hint = "搜索${getTypeName(type)}"
        val state = getPageState(type)
        renderList()
        syncLoadMoreState(state)
        // A tab already loaded is drawn from its cache with no request; an unloaded tab fetches
        // page 1.
        if (forceRefresh || !state.loaded) {
            requestFriends(type, isRefresh = true)
        }
    }

    private fun requestFriends(type: Int, isRefresh: Boolean) {
        val state = getPageState(type)
        // A request for this tab is already in flight, so only the spinner from this gesture is
        // stopped; the dialog belongs to the earlier request.
        if (state.loading) {
            finishRefreshState(type, hideDialog = false)
            return
        }
        if (!isRefresh && !state.hasMore) {
            syncLoadMoreState(state)
            finishRefreshState(type, hideDialog = false)
            return
        }
        // A refresh restarts at page 1 and load-more asks for pageNum + 1: after pages 1 and 2,
        // pageNum is 2 and the next call asks for page 3. pageNum only advances on success, so a
        // failed load-more retries the same page.
        val page = if (isRefresh) 1 else state.pageNum + 1
        // The dialog appears only for the visible tab when no pull spinner is already showing
        // progress; the same value later decides whether to hide it.
        val showDialog = type == currentType && !refreshLayout.isRefreshing && !refreshLayout.isLoading
        state.loading = true
        if (showDialog) {
            showProgress()
        }
        Net.create(UserApi::class.java)
            .getTouristFriends(type, page, pageSize)
            .enqueue(object : Callback<BaseResult<List<TouristFriendBean>>> {
                override fun onResponse(
                    call: Call<BaseResult<List<TouristFriendBean>>>,
                    response: Response<BaseResult<List<TouristFriendBean>>>
                ) {
                    // Clears loading and closes indicators before inspecting the result, so no
                    // outcome leaves the tab locked.
                    state.loading = false
                    finishRefreshState(type, showDialog)
                    val result = response.body()
                    // HTTP errors, an empty body and a non-OK code are handled alike: the cached
                    // rows stay unchanged and only the toast, load-more state and empty view
                    // update.
                    if (!response.isSuccessful || result == null || result.code != NetCode.ERROR_CODE_OK) {
                        ToastUtil.toastShortMessage(result?.msg ?: "加载好友列表失败")
                        if (type == currentType) {
                            syncLoadMoreState(state)
                            updateEmptyState()
                        }
                        return
                    }
                    val defaultSource = type.toString()
                    // Fall back to "rows" when "data" is missing or empty.
                    val remoteData = kotlin.runCatching { result.data }.getOrElse { null }
                        ?.takeIf { it.isNotEmpty() }
                        ?: kotlin.runCatching { result.rows }.getOrNull()
                        ?: emptyList<TouristFriendBean>()
                    // Rows without a usable id are dropped, so newData can be shorter than
                    // remoteData.
                    val newData = remoteData.mapNotNull { toContactItemBean(it, defaultSource) }
                    // A refresh replaces the cache; a load-more appends to it.
                    if (isRefresh) {
                        state.data.clear()
                    }
                    state.data.addAll(newData)
                    state.pageNum = page
                    state.total = result.total
                    state.loaded = true
                    // With total 45 and pageSize 20, data holds 40 after page 2, so hasMore is
                    // true; page 3 adds 5 to reach 45, so it is false. Without a positive total, a
                    // full page of 20 rows means more may follow, and a shorter page ends paging.
                    state.hasMore = if (result.total > 0) {
                        state.data.size < result.total
                    } else {
                        remoteData.size >= pageSize
                    }
                    // Responses for a hidden tab only update its cache; it is drawn when the user
                    // switches back.
                    if (type == currentType) {
                        renderList()
                        syncLoadMoreState(state)
                    }
                }

                override fun onFailure(call: Call<BaseResult<List<TouristFriendBean>>>, t: Throwable) {
                    state.loading = false
                    finishRefreshState(type, showDialog)
                    ToastUtil.toastShortMessage(t.message ?: "加载好友列表失败")
                    if (type == currentType) {
                        syncLoadMoreState(state)
                        updateEmptyState()
                    }
                }
            })
    }

    /**
     * Returns null when the id is missing or blank after trimming; the display name falls back to
     * the id when the nickname is blank.
     */
    private fun toContactItemBean(item: TouristFriendBean, defaultSource: String): ContactItemBean? {
        val id = item.id?.trim().orEmpty()
        if (id.isEmpty()) {
            return null
        }
        val displayName = item.nickName?.takeIf { it.isNotBlank() } ?: id
        return ContactItemBean().apply {
            this.id = id
            nickName = displayName
            avatarUrl = item.headImage.orEmpty()
            signature = item.personalSignature.orEmpty()
            remark = remark?.takeIf { it.isNotBlank() } ?: displayName
            vipFlag = item.vipFlagText.orEmpty()
            vipLevel = item.vipLevelText.orEmpty()
            // Without a source text, the numeric tab type becomes the source, e.g. "2" for the H5
            // tab.
            source = item.sourceText ?: defaultSource
            setFriend(true)
        }
    }

    private fun renderList() {
        displayData.clear()
        displayData.addAll(getPageState(currentType).data)
        applySearch()
    }

    /**
     * Runs on every text change and after each render, so the filter always covers the current
     * tab's full rows.
     */
    private fun applySearch() {
        adapter.setSearchKey(editSearch.text?.toString().orEmpty())
        updateEmptyState()
    }

    private fun updateEmptyState() {
        // With no search text, emptiness is judged on the full list; otherwise on the adapter's
        // filtered searchData.
        val isEmpty = if (TextUtils.isEmpty(editSearch.text?.toString())) {
            displayData.isEmpty()
        } else {
            adapter.searchData.isEmpty()
        }
        tvEmpty.text = "暂无${getTypeName(currentType)}"
        // The message always names the current tab, even when the list is empty only because of
        // the search text.
        tvEmpty.visibilty(isEmpty)
    }

    private fun getPageState(type: Int): ListPageState {
        return pageStates.getValue(type)
    }

    private fun syncLoadMoreState(state: ListPageState = getPageState(currentType)) {
        // Load-more is enabled only after the tab's first successful page and while hasMore is
        // true.
        refreshLayout.setEnableLoadMore(state.loaded && state.hasMore)
    }

    private fun finishRefreshState(type: Int, hideDialog: Boolean) {
        // The dialog covers the whole screen, so it is hidden whichever tab made the request; the
        // indicators are closed only for the current tab.
        if (hideDialog) {
            hideProgress()
        }
        if (type != currentType) {
            return
        }
        finishRefreshIndicators()
    }

    private fun finishRefreshIndicators() {
        // Each indicator is finished only if it is active, so calling this with nothing running
        // has no effect.
        if (refreshLayout.isRefreshing) {
            refreshLayout.finishRefresh()
        }
        if (refreshLayout.isLoading) {
            refreshLayout.finishLoadMore()
        }
    }

    private fun openFriendCard(item: ContactItemBean) {
        // Rows without an id, or whose id fails canToFriendDetail, do nothing on click.
        val chatId = item.id ?: return
        if (!chatId.canToFriendDetail()) {
            return
        }
        val intent = Intent(this, FriendCardActivity::class.java)
            .putExtra("chatId", chatId)
            .putExtra(EXTRA_PROFILE_SOURCE, item.source ?: currentType.toString())
            .putExtra(EXTRA_PROFILE_NICK_NAME, item.nickName.orEmpty())
            .putExtra(EXTRA_PROFILE_AVATAR, item.avatarUrl.orEmpty())
        startActivity(intent)
    }

    /**
     * Used for the search hint and the empty text; any other type falls back to the generic label.
     */
    private fun getTypeName(type: Int): String {
        return when (type) {
            TYPE_WECHAT -> "微信好友"
            TYPE_H5 -> "H5好友"
            TYPE_DOUYIN -> "抖音好友"
            else -> "好友"
        }
    }
}
