/*
 * Shows a group's name, avatar and notice to a user and lets them join it or enter its chat.
 * Opening the screen with a group id starts three independent loads: group info from the IM SDK,
 * the notice from the backend, and the user's joined-group list. refreshJoinButton combines their
 * results from the shared flags, and the button stays disabled until group info has loaded.
 * Tapping join goes to the backend first, and its applyRequired value picks one of three
 * follow-ups: an IM join request, a polled membership check that then opens the chat, or a shorter
 * check that ends with an apply-submitted toast. Every route that opens the chat or reports the
 * application also finishes this activity.
 */
package com.welvozo.lanma.imextension.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.melmezo.lanma.R
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMGroupInfoResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.util.ErrorMessageConverter
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.tencent.qcloud.tuikit.tuichat.util.GroupJoinMessageHelper
import com.tencent.qcloud.tuikit.timcommon.util.TUIUtil
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.bean.JoinGroupResultBean
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.common.util.GroupHeadUtil
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.NetCode
import com.welvozo.common.util.net.api.IMNetApi
import com.welvozo.lanma.ViewIds
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import textlink.TextLinkHelper

class ApplyJoinGroupActivity : BaseActivity() {
    companion object {
        /**
         * Used when the launching intent carries no friendSource, or an empty one, and passed to
         * the backend join call as the add source.
         */
        private const val DEFAULT_ADD_SOURCE = "AddSource_Type_share"
        /**
         * Retries after the first membership query when the backend reports a direct join: one
         * query plus 10 retries, 500 ms apart, gives up to 11 checks over roughly five seconds.
         */
        private const val DIRECT_JOIN_CHECK_RETRY_COUNT = 10
        /**
         * One retry means two membership checks 500 ms apart before giving up.
         */
        private const val DEFAULT_JOIN_CHECK_RETRY_COUNT = 1
        private const val JOIN_CHECK_RETRY_DELAY_MS = 500L
    }

    /**
     * Set once in onCreate from the intent; when no id is passed it stays empty and the join
     * button stays disabled.
     */
    private var groupId: String = ""
    private var groupName = ""
    private var groupFaceUrl = ""
    /**
     * Written by loadJoinedState and checkJoinedAfterJoin; decides whether a tap enters the chat
     * or starts a join.
     */
    private var hasJoin = false
    /**
     * True only after a successful IM info lookup, and required before the join button can be
     * enabled.
     */
    private var hasLoadedGroupInfo = false
    private var addSource: String = DEFAULT_ADD_SOURCE
    private var groupNoticeExpanded = false
    /**
     * Derived from the group's ForbiddenType custom field; when true it overrides every other
     * button state.
     */
    private var isGroupForbidden = false

    override fun getContentLayoutId() = R.layout.activity_apply_join_group

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        topBar.setTitle("申请加入群聊")

        val bob = intent.getStringExtra("bobData")
        addSource = intent.getStringExtra("friendSource")
            .orEmpty()
            .ifEmpty { DEFAULT_ADD_SOURCE }
        // Disabled up front so a tap cannot run before group info arrives; refreshJoinButton
        // enables it later.
        findViewById<TextView>(ViewIds.tvJoin)?.isEnabled = false

        // The three loads run concurrently and may finish in any order; each writes its own state,
        // and the button is recomputed from all of it.
        if (!bob.isNullOrEmpty()) {
            groupId = bob
            loadGroupInfoFromIm(bob)
            loadGroupNotification(bob)
            loadJoinedState(bob)
        }

        findViewById<TextView>(ViewIds.tvJoin)?.setOnClickListener {
            // Needed because the failure paths re-enable the button without checking the forbidden
            // flag.
            if (isGroupForbidden) return@setOnClickListener
            if (hasJoin) {
                startToGroup()
            } else {
                joinGroupByBackend()
            }
        }
        findViewById<TextView>(ViewIds.tvGroupNoticeToggle)?.setOnClickListener {
            setGroupNoticeExpanded(!groupNoticeExpanded)
        }
    }

    private fun joinGroupByBackend() {
        // Disabled during the request to block duplicate joins; only the failure branches turn it
        // back on, since success leads to IM calls or leaving the screen.
        findViewById<TextView>(ViewIds.tvJoin)?.isEnabled = false
        showProgress()
        Net.create(IMNetApi::class.java)
            .joinUserGroup(groupId, addSource)
            .enqueue(object : Callback<BaseResult<JoinGroupResultBean>> {
                override fun onResponse(
                    call: Call<BaseResult<JoinGroupResultBean>>,
                    response: Response<BaseResult<JoinGroupResultBean>>
                ) {
                    val result = response.body()
                    // A 2xx reply can still carry a backend failure, so the body is checked too;
                    // the server message is shown when present.
                    if (!response.isSuccessful || result == null || !isBackendSuccess(result)) {
                        hideProgress()
                        findViewById<TextView>(ViewIds.tvJoin)?.isEnabled = true
                        ToastUtil.toastShortMessage(result?.msg ?: "加入群聊失败")
                        return
                    }
                    // Progress stays visible here, and the IM steps that follow decide when to
                    // hide it.
                    handleJoinGroupSuccess(result.data?.applyRequired)
                }

                override fun onFailure(call: Call<BaseResult<JoinGroupResultBean>>, t: Throwable) {
                    hideProgress()
                    findViewById<TextView>(ViewIds.tvJoin)?.isEnabled = true
                    ToastUtil.toastShortMessage(t.message ?: "加入群聊失败")
                }
            })
    }

    private fun isBackendSuccess(result: BaseResult<*>): Boolean {
        // Either signal is accepted, so a body with success false but an OK code still counts as
        // success.
        return result.success || result.code == NetCode.ERROR_CODE_OK
    }

    // 1: apply through IM, 0: already joined by the backend, otherwise wait for approval
    private fun handleJoinGroupSuccess(applyRequired: Int?) {
        // Only a direct join keeps the spinner up across the info reload, because the polling that
        // follows never hides it and always ends by opening the chat.
        val mustJoinSuccess = applyRequired == 0
        // Group info is reloaded first so the name and face URL passed to the chat are current.
        // The callback also runs after an IM error, but not when the lookup returns no usable
        // info, which stops the flow there.
        loadGroupInfoFromIm(groupId, keepProgressOnLoaded = mustJoinSuccess) {
            when (applyRequired) {
                1 -> submitJoinApplicationByIm()
                0 -> checkJoinedAfterJoin(DIRECT_JOIN_CHECK_RETRY_COUNT) {
                    enterGroupAfterDirectJoinSuccess()
                }
                else -> checkJoinedAfterJoin(DEFAULT_JOIN_CHECK_RETRY_COUNT) {
                    showApplySubmittedAndFinish()
                }
            }
        }
    }

    /**
     * Polls the IM joined-group list. A hit opens the chat; a miss or an error waits 500 ms and
     * recurses with retryCount - 1; at 0 it calls onNotJoined. With retryCount 1, misses on both
     * queries call onNotJoined after about 500 ms.
     */
    private fun checkJoinedAfterJoin(retryCount: Int, onNotJoined: () -> Unit) {
        V2TIMManager.getGroupManager().getJoinedGroupList(object : V2TIMValueCallback<List<V2TIMGroupInfo>> {
            override fun onSuccess(groupList: List<V2TIMGroupInfo>?) {
                hasJoin = groupList?.any { it.groupID == groupId } == true
                if (hasJoin) {
                    GroupJoinMessageHelper.skipNextEnterMessage(groupId)
                    startToGroup()
                } else if (retryCount > 0) {
                    // The delay is posted on the join button's view, so no retry is scheduled if
                    // that view is not found.
                    findViewById<TextView>(ViewIds.tvJoin)?.postDelayed({
                        checkJoinedAfterJoin(retryCount - 1, onNotJoined)
                    }, JOIN_CHECK_RETRY_DELAY_MS)
                } else {
                    onNotJoined()
                }
            }

            override fun onError(code: Int, desc: String?) {
                if (retryCount > 0) {
                    findViewById<TextView>(ViewIds.tvJoin)?.postDelayed({
                        checkJoinedAfterJoin(retryCount - 1, onNotJoined)
                    }, JOIN_CHECK_RETRY_DELAY_MS)
                } else {
                    onNotJoined()
                }
            }
        })
    }

    /**
     * Used when polling never saw the membership after a direct join: the backend's answer is
     * taken as final and the chat is opened anyway.
     */
    private fun enterGroupAfterDirectJoinSuccess() {
        hasJoin = true
        GroupJoinMessageHelper.skipNextEnterMessage(groupId)
        startToGroup()
    }

    /**
     * keepProgressOnLoaded leaves the spinner showing on success so the caller's next step can
     * continue under it; on the not-found and error paths the spinner is always hidden.
     */
    private fun loadGroupInfoFromIm(
        groupId: String,
        keepProgressOnLoaded: Boolean = false,
        onLoaded: (() -> Unit)? = null
    ) {
        showProgress()
        V2TIMManager.getGroupManager().getGroupsInfo(listOf(groupId), object : V2TIMValueCallback<List<V2TIMGroupInfoResult>> {
            override fun onSuccess(results: List<V2TIMGroupInfoResult>?) {
                if (!keepProgressOnLoaded) {
                    hideProgress()
                }
                val result = results?.firstOrNull()
                val info = result?.groupInfo
                // A missing entry, a nonzero result code or null info is treated as a nonexistent
                // group; the button stays disabled and onLoaded is not called.
                if (result == null || result.resultCode != 0 || info == null) {
                    if (keepProgressOnLoaded) {
                        hideProgress()
                    }
                    ToastUtil.toastShortMessage("群组不存在")
                    findViewById<TextView>(ViewIds.tvJoin)?.isEnabled = false
                    return
                }
                groupName = info.groupName.orEmpty()
                groupFaceUrl = info.faceUrl.orEmpty()
                hasLoadedGroupInfo = true
                // Shows the name followed by the member count in parentheses; for example, a group
                // named Team with 12 members reads Team(12).
                findViewById<TextView>(ViewIds.tvName).text = "$groupName(${info.memberCount})"

                // With a face URL, Glide loads it with a type-based default icon and the value 5f;
                // without one, GroupHeadUtil builds the avatar from the group id.
                if (groupFaceUrl.isNotEmpty()) {
                    val defaultResId = TUIUtil.getDefaultGroupIconResIDByGroupType(
                        this@ApplyJoinGroupActivity,
                        info.groupType
                    )
                    GlideEngine.loadImage(
                        findViewById<ImageView>(ViewIds.ivHead),
                        groupFaceUrl,
                        defaultResId,
                        5f
                    )
                } else {
                    GroupHeadUtil.loadGroupHead(groupId, findViewById<ImageView>(ViewIds.ivHead))
                }
                val forbiddenType = info.customInfo?.get("ForbiddenType")
                // customInfo values are byte arrays decoded with the platform default charset;
                // only the exact text 1 marks the group forbidden, and an absent key means not
                // forbidden.
                isGroupForbidden = forbiddenType != null && String(forbiddenType).equals("1")
                refreshJoinButton()
                onLoaded?.invoke()
            }

            override fun onError(code: Int, desc: String?) {
                hideProgress()
                findViewById<TextView>(ViewIds.tvJoin)?.isEnabled = false
                ToastUtil.toastShortMessage(ErrorMessageConverter.convertIMError(code, desc))
                // Called even on failure so a pending join flow is not left waiting.
                onLoaded?.invoke()
            }
        })
    }

    private fun loadGroupNotification(groupId: String) {
        Net.create(IMNetApi::class.java)
            .getGroupNotification(groupId)
            .enqueue(object : Callback<BaseResult<String>> {
                override fun onResponse(call: Call<BaseResult<String>>, response: Response<BaseResult<String>>) {
                    if (!response.isSuccessful) {
                        renderGroupNotice(null)
                        return
                    }
                    renderGroupNotice(response.body()?.data)
                }

                override fun onFailure(call: Call<BaseResult<String>>, t: Throwable) {
                    renderGroupNotice(null)
                }
            })
    }

    private fun loadJoinedState(groupId: String) {
        V2TIMManager.getGroupManager().getJoinedGroupList(object : V2TIMValueCallback<List<V2TIMGroupInfo>> {
            override fun onSuccess(groupList: List<V2TIMGroupInfo>?) {
                // A null list counts as not joined, and an error is treated the same way.
                hasJoin = groupList?.any { it.groupID == groupId } == true
                refreshJoinButton()
            }

            override fun onError(code: Int, desc: String?) {
                hasJoin = false
                refreshJoinButton()
            }
        })
    }

    private fun refreshJoinButton() {
        if (isGroupForbidden) {
            findViewById<TextView>(ViewIds.tvJoin)?.apply {
                isEnabled = false
                text = "此群已被封禁"
            }
            return
        }
        findViewById<TextView>(ViewIds.tvJoin)?.apply {
            // Both loaded group info and a non-empty id are needed; hasJoin only changes the
            // label.
            isEnabled = hasLoadedGroupInfo && groupId.isNotEmpty()
            text = if (hasJoin) "进入群聊" else "申请加入"
        }
    }

    private fun renderGroupNotice(notice: String?) {
        // Null results, failed loads and whitespace-only notices all hide the notice block and its
        // toggle.
        val text = notice?.trim().orEmpty()
        if (text.isEmpty()) {
            findViewById<android.widget.LinearLayout>(ViewIds.llGroupNotice)?.visibility = View.GONE
            findViewById<TextView>(ViewIds.tvGroupNoticeToggle)?.visibility = View.GONE
            return
        }
        findViewById<android.widget.LinearLayout>(ViewIds.llGroupNotice)?.visibility = View.VISIBLE
        findViewById<TextView>(ViewIds.tvGroupNoticeContent)?.apply {
            setText(text)
            TextLinkHelper.linkify(this)
            maxLines = Int.MAX_VALUE
            ellipsize = null
        }
        findViewById<TextView>(ViewIds.tvGroupNoticeToggle)?.visibility = View.GONE
        // Shown fully expanded first so that lineCount covers the whole text when it is measured
        // after layout.
        setGroupNoticeExpanded(true)
        // The toggle is only needed once the laid-out notice exceeds three lines
        findViewById<TextView>(ViewIds.tvGroupNoticeContent)?.post {
            // Elvis binds tighter than the comparison, so a missing view gives 0 and hides the
            // toggle.
            val showToggle = findViewById<TextView>(ViewIds.tvGroupNoticeContent)?.lineCount ?: 0 > 3
            findViewById<TextView>(ViewIds.tvGroupNoticeToggle)?.visibility = if (showToggle) View.VISIBLE else View.GONE
        }
    }

    private fun setGroupNoticeExpanded(expanded: Boolean) {
        groupNoticeExpanded = expanded
        findViewById<TextView>(ViewIds.tvGroupNoticeContent)?.apply {
            // The collapsed state clips to three lines with an end ellipsis, and the toggle label
            // flips to match.
            maxLines = if (expanded) Int.MAX_VALUE else 3
            ellipsize = if (expanded) null else TextUtils.TruncateAt.END
        }
        findViewById<TextView>(ViewIds.tvGroupNoticeToggle)?.text = if (expanded) "收起" else "展开"
    }

    private fun showApplySubmittedAndFinish() {
        ToastUtil.toastShortMessage("申请已提交，管理员审核")
        finish()
    }

    private fun startToGroup() {
        val bundle = Bundle().apply {
            putString("chatId", groupId)
            putString("chatName", groupName)
            putString("faceUrl", groupFaceUrl)
            // These four extras are handed to the group chat screen, with chatType fixed at 2 for
            // this route.
            putInt("chatType", 2)
        }
        TUICore.startActivity("TUIGroupChatActivity", bundle)
        // Finishing here removes this screen once the chat opens.
        finish()
    }

    private fun submitJoinApplicationByIm() {
        showProgress()
        // Sends an IM join request with an empty message. Success only means the request went
        // through, so membership is checked again before the application is reported as submitted.
        V2TIMManager.getInstance().joinGroup(groupId, "", object : V2TIMCallback {
            override fun onSuccess() {
                hideProgress()
                checkJoinedAfterJoin(DEFAULT_JOIN_CHECK_RETRY_COUNT) {
                    showApplySubmittedAndFinish()
                }
            }

            override fun onError(code: Int, desc: String?) {
                hideProgress()
                // Re-enabled so the user can try again after an IM failure.
                findViewById<TextView>(ViewIds.tvJoin)?.isEnabled = true
                ToastUtil.toastShortMessage(ErrorMessageConverter.convertIMError(code, desc))
            }
        })
    }
}
