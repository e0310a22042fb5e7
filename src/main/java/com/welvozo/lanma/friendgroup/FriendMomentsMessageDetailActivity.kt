/*
 * Shows a single friend moment in a read-only list. The moment arrives as JSON in the launching
 * intent, is parsed with Gson, may have its avatar and nickname replaced by extras, and is handed
 * to the adapter as a one-item list. Of all the adapter callbacks, only the header click acts: it
 * opens a friend card. The screen closes at once if the JSON is missing or cannot be parsed.
 */
package com.welvozo.lanma.friendgroup

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.welvozo.common.base.BaseVBActivity
import com.welvozo.lanma.bean.FriendGroupComment
import com.welvozo.lanma.bean.FriendGroupInfo
import com.welvozo.lanma.bean.FriendGroupPraise
import com.welvozo.lanma.databinding.ActivityFriendMomentsMessageDetailBinding
import com.welvozo.lanma.friendgroup.adapter.FriendGroupAdapter

import app.friendgroup.listener.FriendGroupListener

class FriendMomentsMessageDetailActivity : BaseVBActivity<ActivityFriendMomentsMessageDetailBinding>() {
    /**
     * The adapter is created on first use in initView and then backs rvList.
     */
    private val adapter:FriendGroupAdapter by lazy{FriendGroupAdapter()}
    private fun openFriendCard(item:FriendGroupInfo?){
        // isSelf decides whose card opens. When it is true, the sharer id is tried first;
        // otherwise the publisher id is tried first, and both fall back to userId. For example, a
        // null sharerUserId with userId " 12 " gives "12".
        val isSelf = intent.getBooleanExtra("isSelf", false)
        val tcid = if (isSelf) {
            item?.sharerUserId ?: item?.userId
        } else {
            item?.publisherUserId ?: item?.userId
        }?.trim().orEmpty()
        // The trimmed id, which may be empty, is checked by canToFriendDetail, and nothing opens
        // when that check returns false.
        if (!com.welvozo.common.util.canToFriendDetail(tcid)) return
        // This local intent shadows the activity's own intent for the rest of the method.
        val intent = Intent(this@FriendMomentsMessageDetailActivity, com.welvozo.lanma.friend.FriendCardActivity::class.java)
        intent.putExtra("chatId", tcid)
        intent.putExtra("friendSource", "AddSource_Type_friendGroup")
        startActivity(intent)
    }
    override fun initView() {
        mViewBinding?.topBar?.setTitle("动态详情")

        adapter.setReadOnlyMode(true)
        // Every callback except onHeaderClick is empty, so clicks on likes, comments, images and
        // menus do nothing on this screen.
        adapter.setOnActionClickListener(object : FriendGroupListener {
            override fun onCommentClick(v: View, item: FriendGroupInfo?, comment: FriendGroupComment) {
            }

            override fun onLikeClick(v: View, item: FriendGroupInfo?) {
            }

            override fun onDeleteClick(v: View, item: FriendGroupInfo?) {
            }

            override fun onContentClick(v: View, item: FriendGroupInfo?) {
            }

            override fun onImageClick(v: View, item: FriendGroupInfo?) {
            }

            override fun onHeaderClick(v: View, item: FriendGroupInfo?) {
                openFriendCard(item)
            }

            override fun onEditClick(v: View, item: FriendGroupInfo?) {
            }

            override fun onMoreClick(v: View, type: Int, item: FriendGroupInfo?) {
            }

            override fun onPraiseItemClick(v: View, item: FriendGroupPraise?) {
            }

            override fun onCommentItemClick(v: View, item: FriendGroupComment?) {
            }

            override fun onCommentItemLongClick(v: View, item: FriendGroupComment?) {
            }

        })
        mViewBinding?.rvList?.layoutManager = LinearLayoutManager(this)
        mViewBinding?.rvList?.adapter = adapter
        val momentJson = intent.getStringExtra("rawMomentJson")
        val cardAvatar = intent.getStringExtra("cardAvatar")
        val cardName = intent.getStringExtra("cardName")
        // An absent or empty JSON extra ends the activity before any parsing is attempted.
        if (momentJson.isNullOrEmpty()) {
            finish()
            return
        }
        // Any exception thrown while parsing is turned into null, so malformed JSON reaches the
        // same finish path below.
        val momentInfo = try {
            Gson().fromJson(momentJson, FriendGroupInfo::class.java)
        } catch (e: Exception) {
            null
        }
        if (momentInfo == null) {
            finish()
            return
        }
        // The card avatar and name replace the parsed values only when they are non-empty, so an
        // empty extra keeps the value from the JSON.
        if (!cardAvatar.isNullOrEmpty()) {
            momentInfo.headImage = cardAvatar
        }
        if (!cardName.isNullOrEmpty()) {
            momentInfo.userNickName = cardName
        }
        adapter.upDataList(mutableListOf(momentInfo))
    }

    /**
     * Returns false to the base activity's query about showing floating reminder icons.
     */
    override fun shouldShowFloatReminderIcons(): Boolean {
        return false
    }
    override fun getViewBinding(): ActivityFriendMomentsMessageDetailBinding {
        return ActivityFriendMomentsMessageDetailBinding.inflate(layoutInflater)
    }
}
