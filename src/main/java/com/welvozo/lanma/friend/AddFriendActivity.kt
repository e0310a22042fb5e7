/*
 * Searches for users and circles by a typed keyword, shows both result lists, and lets the user
 * open a user card, open, follow or unfollow a circle, or show their own QR code. performSearch
 * stores the trimmed keyword in curKey and starts two independent Retrofit calls. Their callbacks
 * (UserSearchCallback, CircleSearchCallback) write into the adapters only while their keyword
 * still equals curKey. The user call is also kept in userSearchCall and userSearchKey, so a newer
 * search cancels it. Circle actions and returns from a circle page re-run searchCircle for curKey,
 * and each result path ends in updateEmptyViewVisibility.
 */
package com.welvozo.lanma.friend

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melmezo.lanma.R
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tuicore.TUIConfig
import com.tencent.qcloud.tuicore.util.ScreenUtil
import com.welvozo.common.bean.UserCircleSearchVo
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.bean.UserDetailBean
import com.welvozo.common.component.dialog.CustomDialog
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.common.util.AppSPUtils
import com.welvozo.common.util.QRShareUrlHelper
import com.welvozo.common.util.QRUtil
import com.welvozo.common.util.canToFriendDetail
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.api.UserApi
import com.welvozo.common.util.net.user.UserViewModel
import com.welvozo.common.util.visibilty
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.find.adapter.UserCircleSearchAdapter
import com.welvozo.lanma.friendgroup.BusinessActivity
import com.welvozo.lanma.utils.CircleJoinUtils

import retrofit2.Call
import retrofit2.Callback

class AddFriendActivity : BaseActivity() {

    /**
     * Internal so the search callbacks can replace its list directly.
     */
    internal val adapter by lazy {
        NewContactAdapter()
    }

    private val userViewModel by lazy {
        createViewModel(UserViewModel::class.java)
    }

    private val emptyView by lazy {
        layoutInflater.inflate(R.layout.layout_add_friend_empty, null)
    }

    internal val circleAdapter by lazy {
        UserCircleSearchAdapter()
    }

    /**
     * Trimmed keyword of the latest search; callbacks compare their own keyword to it to drop
     * stale results. It becomes empty when the box is cleared.
     */
    internal var curKey: String = ""
    /**
     * Keyword of the user call held in userSearchCall, checked by UserSearchCallback as a second
     * condition beside curKey.
     */
    internal var userSearchKey: String = ""
    /**
     * In-flight user search, kept so the next search or a cleared box can cancel it; circle
     * searches are not tracked this way.
     */
    private var userSearchCall: Call<BaseResult<List<UserDetailBean>>>? = null

    /**
     * Set when leaving for a circle page, either by opening one or after joining, so onResume
     * re-runs the circle search once for curKey.
     */
    private var needRefreshCircleOnResume: Boolean = false

    override fun getContentLayoutId(): Int {
        return R.layout.activity_add_friend
    }

    override fun isResizeOnKeyboardChange(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topBar.setTitle(getString(R.string.add_friend))
            .setBackgroundResource(R.drawable.color_a1e7fc_to_ffffff)
        findViewById<RecyclerView>(ViewIds.rvList).layoutManager = LinearLayoutManager(this,RecyclerView.VERTICAL,false)
        findViewById<RecyclerView>(ViewIds.rvList).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(ViewIds.rvCircleList).layoutManager = LinearLayoutManager(this,RecyclerView.VERTICAL,false)
        findViewById<RecyclerView>(ViewIds.rvCircleList).isNestedScrollingEnabled = false

        // Queued with post so the focus request runs after the current onCreate work instead of
        // inside it.
        findViewById<EditText>(ViewIds.editSearch).post {
            findViewById<EditText>(ViewIds.editSearch).requestFocus()
        }
        findViewById<RecyclerView>(ViewIds.rvList).adapter = adapter
        findViewById<RecyclerView>(ViewIds.rvCircleList).adapter = circleAdapter
        root?.setBackgroundColor(Color.WHITE)
        setTopBarHeight(248f)
        setListeners()
        // Fills the ID line once getUserInfo below delivers; null values are skipped.
        userViewModel.meInfoLV.observe(this) {
            it?.let {
                findViewById<TextView>(ViewIds.tvMeInfo).text = getString(R.string.my_id_fmt, it.accountId)
            }
        }
        // The shared empty view is attached to the user adapter but starts hidden, so it stays off
        // until a search lets updateEmptyViewVisibility decide.
        adapter.setEmptyView(emptyView)
        emptyView.visibilty(false)
        userViewModel.getUserInfo()
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before searching, so the refresh happens once per return; a blank
        // curKey skips the search and leaves the flag set.
        if (needRefreshCircleOnResume && curKey.isNotBlank()) {
            needRefreshCircleOnResume = false
            searchCircle(curKey)
        }
    }

    private fun setListeners() {
        // The keyboard search action and the search button both go through performSearch; other
        // IME actions are not consumed.
        findViewById<EditText>(ViewIds.editSearch).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                performSearch()
                true
            } else {
                false
            }
        }
        findViewById<TextView>(ViewIds.tvMeInfo).setOnClickListener {
            showMeQR()
        }
        findViewById<TextView>(ViewIds.tvSearch).setOnClickListener {
            performSearch()
        }
        // Opens the card only when the id passes canToFriendDetail. friendSource is the account
        // type when the key equals accountId exactly (key "10086", accountId "10086"), otherwise
        // the phone type.
        adapter.setOnItemClickListener { _, _, i ->
            val bean = adapter.getItem(i)
            if (bean.id.canToFriendDetail()) {
                startActivity(Intent(this, FriendCardActivity::class.java).apply {
                    putExtra("chatId", bean.id)
                    putExtra(
                        "friendSource",
                        if (curKey == bean.accountId) "AddSource_Type_account" else "AddSource_Type_phone"
                    )
                })
            }
        }
        circleAdapter.setOnItemClickListener { _, _, position ->
            openCircleDetail(circleAdapter.getItem(position))
        }
        // Only the tvFollow child reacts, and items without an id are ignored. followState 1 leads
        // to unfollow; any other value leads to follow.
        circleAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.tvFollow) {
                val item = circleAdapter.getItem(position)
                val circleId = item.id ?: return@setOnItemChildClickListener
                if (item.followState == 1) {
                    cancelFollowCircle(circleId)
                } else {
                    followCircle(circleId)
                }
            }
        }
    }

    /**
     * A non-empty key starts both searches. An empty key cancels the pending user call, clears
     * both lists and sets curKey to empty, so a circle reply still on its way fails the keyword
     * check and is dropped.
     */
    private fun performSearch() {
        val key = findViewById<EditText>(ViewIds.editSearch).text.toString().trim()
        curKey = key
        if (key.isNotEmpty()) {
            searchUser(key)
            searchCircle(key)
        } else {
            userSearchKey = ""
            userSearchCall?.cancel()
            userSearchCall = null
            adapter.setList(emptyList())
            circleAdapter.setList(emptyList())
            findViewById<LinearLayout>(ViewIds.layoutCircleResult).visibility = View.GONE
            updateEmptyViewVisibility()
        }
    }

    /**
     * Cancels the previous user call before replacing it, so that call's callback sees isCanceled
     * and does nothing.
     */
    private fun searchUser(key: String) {
        userSearchKey = key
        userSearchCall?.cancel()
        userSearchCall = Net.create(UserApi::class.java).getUserByIdOrPhone(key)
        userSearchCall?.enqueue(UserSearchCallback(key, this))
    }

    /**
     * Each call gets its own callback bound to key. Overlapping calls are not cancelled, so only
     * the keyword check in CircleSearchCallback keeps old results out.
     */
    internal fun searchCircle(key: String) {
        Net.create(UserApi::class.java).searchUserCircle(key)
            .enqueue(CircleSearchCallback(key, this))
    }

    /**
     * Items with a null id do nothing.
     */
    private fun openCircleDetail(item: UserCircleSearchVo) {
        val circleId = item.id ?: return
        needRefreshCircleOnResume = true
        startActivity(Intent(this, BusinessActivity::class.java).apply {
            putExtra("buinessGroupId", circleId)
        })
    }

    /**
     * Joining is delegated to CircleJoinUtils.joinPaidCircle. On success it opens the circle and
     * flags a refresh for onResume. On cancel or failure it re-runs the circle search at once, if
     * curKey is not blank.
     */
    private fun followCircle(circleId: String) {
        CircleJoinUtils.joinPaidCircle(
            activity = this,
            circleId = circleId,
            onJoined = {
                needRefreshCircleOnResume = true
                CircleJoinUtils.openBusinessCircle(this, circleId)
            },
            onSubscriptionCanceled = {
                if (curKey.isNotBlank()) {
                    searchCircle(curKey)
                }
            },
            onSubscriptionFailed = {
                if (curKey.isNotBlank()) {
                    searchCircle(curKey)
                }
            }
        )
    }

    /**
     * Unfollow request; on success CircleActionCallback shows the given text and re-searches
     * circles.
     */
    private fun cancelFollowCircle(circleId: String) {
        Net.create(UserApi::class.java).exitUserCircle(circleId)
            .enqueue(createCircleActionCallback("取消关注成功"))
    }

    private fun createCircleActionCallback(successMessage: String): Callback<BaseResult<Any>> {
        return CircleActionCallback(successMessage, this)
    }

    /**
     * Shows the empty view only for a non-blank key with both lists empty; key "abc" with no users
     * but one circle keeps it hidden.
     */
    internal fun updateEmptyViewVisibility() {
        emptyView.visibilty(curKey.isNotBlank() && adapter.data.isEmpty() && circleAdapter.data.isEmpty())
    }

    /**
     * Holds the most recently built dialog; each call replaces it.
     */
    private var meInfoDialog: CustomDialog? = null
    /**
     * Builds a new dialog on every call, with the own nickname and avatar and a QR code of
     * qr_share_url plus page=user and the logged-in user id. If createQrCode returns null, the
     * image stays unset.
     */
    private fun showMeQR() {
        val dialog = CustomDialog.Builder(this)
            .setContentView(R.layout.dialog_my_code)
            .setWidth(ScreenUtil.getScreenWidth(this) - ScreenUtil.dip2px(60f))
            .setGravity(Gravity.CENTER)
            .setCanceledOnTouchOutside(true)
            .build()
        dialog.contentView.findViewById<TextView>(ViewIds.tvNickName).text =
            TUIConfig.getSelfNickName()
        GlideEngine.loadUserIcon(
            dialog.contentView.findViewById(ViewIds.ivHead),
            TUIConfig.getSelfFaceUrl()
        )
        QRUtil.getInstance().createQrCode(
            QRShareUrlHelper.appendParams(
                AppSPUtils.getInstance().getString("qr_share_url"), "page=user&id=${V2TIMManager.getInstance().loginUser}"
            ), ScreenUtil.dip2px(200f), ScreenUtil.dip2px(200f)
        )?.let {
            dialog.contentView.findViewById<ImageView>(ViewIds.ivQrCode).setImageBitmap(it)
        }
        meInfoDialog = dialog
        dialog.show()
    }
}
