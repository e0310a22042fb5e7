/*
 * A screen that searches circles as the user types and lets them open, follow or unfollow results.
 * Each text change trims the input into currentKeyword and starts a request whose SearchCallback
 * fills circleAdapter. Following goes through CircleJoinUtils, unfollowing goes through
 * exitUserCircle with CircleActionCallback, and both rerun searchCircle with currentKeyword
 * afterwards. needRefreshCircleOnResume is set before leaving for a circle page, so the list is
 * searched again when the user returns.
 */
package com.welvozo.lanma.find

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melmezo.lanma.R
import com.welvozo.common.bean.UserCircleSearchVo
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.api.UserApi
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.find.adapter.UserCircleSearchAdapter
import com.welvozo.lanma.friendgroup.BusinessActivity
import com.welvozo.lanma.utils.CircleJoinUtils
import retrofit2.Callback

class CircleSearchActivity : BaseActivity() {

    /**
     * This is set before leaving for a circle page, because the follow state may change there, and
     * it is consumed once in onResume.
     */
    private var needRefreshCircleOnResume = false
    val circleAdapter by lazy { UserCircleSearchAdapter() }
    /**
     * Holds the trimmed text of the search box. Both callbacks read it: SearchCallback to drop
     * stale results, and CircleActionCallback to refresh the list.
     */
    var currentKeyword = ""

    override fun getContentLayoutId(): Int = R.layout.activity_circle_search

    override fun isResizeOnKeyboardChange(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        getTopBar()
            .setTitle("搜索圈子")
            .setBackgroundResource(R.drawable.color_a1e7fc_to_ffffff)

        getRoot()?.setBackgroundColor(Color.WHITE)

        findViewById<RecyclerView>(ViewIds.rvCircleList).layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(ViewIds.rvCircleList).adapter = circleAdapter

        // Focus is requested inside post, so it is deferred until the view has been attached.
        findViewById<EditText>(ViewIds.editSearch).post {
            findViewById<EditText>(ViewIds.editSearch).requestFocus()
        }

        setListeners()
    }

    private fun setListeners() {
        findViewById<EditText>(ViewIds.editSearch).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            // Every keystroke starts a request; SearchCallback discards any response whose keyword
            // no longer matches.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                performSearch(s?.toString().orEmpty())
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })

        circleAdapter.setOnItemClickListener { _, _, position ->
            openCircleDetail(circleAdapter.getItem(position))
        }
        circleAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.tvFollow) {
                val item = circleAdapter.getItem(position)
                // Items without an id are skipped, since both the follow and unfollow calls need
                // it.
                val circleId = item.id ?: return@setOnItemChildClickListener
                // A followState of 1 is treated as already followed, so the tap unfollows; any
                // other value follows.
                if (item.followState == 1) {
                    cancelFollowCircle(circleId)
                } else {
                    followCircle(circleId)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // A blank box already shows a cleared list, so only a real keyword triggers a refresh.
        if (needRefreshCircleOnResume && currentKeyword.isNotBlank()) {
            // The flag is reset before searching, so a later resume with no navigation in between
            // does not fetch again.
            needRefreshCircleOnResume = false
            searchCircle(currentKeyword)
        }
    }

    private fun openCircleDetail(circle: UserCircleSearchVo) {
        val circleId = circle.id ?: return
        needRefreshCircleOnResume = true
        Intent(this, BusinessActivity::class.java).apply {
            putExtra("buinessGroupId", circleId)
            startActivity(this)
        }
    }

    private fun followCircle(circleId: String) {
        // The first callback marks a refresh and opens the circle page; the other two only rerun
        // the current search.
        CircleJoinUtils.joinPaidCircle(
            this,
            circleId,
            {
                needRefreshCircleOnResume = true
                CircleJoinUtils.openBusinessCircle(this, circleId)
            },
            {
                if (currentKeyword.isNotBlank()) {
                    searchCircle(currentKeyword)
                }
            },
            {
                if (currentKeyword.isNotBlank()) {
                    searchCircle(currentKeyword)
                }
            }
        )
    }

    private fun cancelFollowCircle(circleId: String) {
        Net.create(UserApi::class.java).exitUserCircle(circleId)
            .enqueue(createCircleActionCallback("取消关注成功"))
    }

    private fun createCircleActionCallback(successMessage: String): Callback<BaseResult<Any>> =
        CircleActionCallback(successMessage, this)

    private fun performSearch(input: String) {
        val keyword = input.trim()
        // currentKeyword is updated before the blank check, so in-flight responses for older text
        // are dropped even after the box is cleared.
        currentKeyword = keyword
        // Blank input, e.g. "  " trimmed to "", clears the list and hides the empty view instead
        // of sending a query.
        if (keyword.isBlank()) {
            circleAdapter.setList(emptyList())
            findViewById<TextView>(ViewIds.tvEmpty).visibility = View.GONE
            return
        }
        searchCircle(keyword)
    }

    /**
     * This is public so the callbacks can refresh the list; each call binds a new SearchCallback
     * to the keyword it searched for.
     */
    fun searchCircle(keyword: String) {
        Net.create(UserApi::class.java).searchUserCircle(keyword)
            .enqueue(SearchCallback(keyword, this))
    }
}
