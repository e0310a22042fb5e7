/*
 * Shows the group-reminder messages of one IM conversation, pages through its history, and handles
 * delete mode, read state and navigation for the adapter. History arrives from
 * getHistoryMessageList into messageList, which the adapter renders; the adapter decodes each
 * row's custom JSON through parseCustomMessage. Read state is stored as a Myisread flag in each
 * message's cloudCustomData. That flag is set only after GroupReminderManager's server call
 * reports success, and the unread badge count is then refreshed. isLoading and hasMore let only
 * one history request run at a time and stop paging after a short page. Deleting marks messages
 * read remotely first, deletes them from IM second, and updates the list last.
 */
package com.welvozo.lanma.imextension.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melmezo.lanma.R
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMCompleteCallback
import com.tencent.imsdk.v2.V2TIMGroupInfoResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMMessageListGetOption
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuicore.TUICore
import com.welvozo.common.util.GroupReminderManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONObject

class MessageBoxGroupFragment : Fragment() {

    companion object {
        private const val TAG = "MessageBoxGroupFragment"
    }

    private var recyclerView: RecyclerView? = null
    private var llEmpty: View? = null

    private val messageList = mutableListOf<V2TIMMessage>()
    /**
     * Filled only by a successful loadGroupName and read by the adapter on every bind. Entries are
     * never removed.
     */
    internal val groupNameCache = mutableMapOf<String, String>()  // groupId -> groupName
    /**
     * Lazy, so the first of initRecyclerView or a delete-mode call creates the adapter over
     * messageList.
     */
    private val adapter: MessageBoxGroupAdapter by lazy { MessageBoxGroupAdapter(this, messageList) }

    /**
     * isLoading blocks a second history request while one is in flight. hasMore turns false after
     * a short or empty page.
     */
    private var isLoading = false
    private var hasMore = true
    private val PAGE_SIZE = 20

    internal var isDeleteMode = false
    /**
     * Holds msgIDs, not positions, so selections stay correct when rows move or new pages are
     * appended.
     */
    internal val selectedMessages = mutableSetOf<String>()

    /**
     * A full refresh is needed because every row's checkbox visibility changes. Leaving delete
     * mode also drops the selection.
     */
    fun setDeleteMode(deleteMode: Boolean) {
        isDeleteMode = deleteMode
        if (!deleteMode) selectedMessages.clear()
        adapter.notifyDataSetChanged()
    }

    /**
     * Selects only the pages loaded so far; messages not yet fetched are not included.
     */
    fun selectAll() {
        selectedMessages.clear()
        messageList.forEach { selectedMessages.add(it.msgID) }
        adapter.notifyDataSetChanged()
    }

    fun unselectAll() {
        selectedMessages.clear()
        adapter.notifyDataSetChanged()
    }

    /**
     * Removes nothing unless the server first accepts the mark-read for every selected message. On
     * that failure the selection is kept and a toast is shown.
     */
    fun deleteSelectedMessages() {
        if (selectedMessages.isEmpty()) return
        Log.d(TAG, "------------deleteSelectedMessages: 删除 ${selectedMessages.size} 条消息")

        // 1. 先将选中的消息标记为已读（通过自定义API）
        val selectedV2Messages = messageList.filter { selectedMessages.contains(it.msgID) }
        val keys = selectedV2Messages.map { it.msgID }
        GroupReminderManager.markMessageRead(keys) { success ->
            Log.d(TAG, "------------deleteSelectedMessages: markMessageRead批量结果=$success, keys=$keys")
            if (!success) {
                // runOnUiThread shows the toast on the main thread, whatever thread the callback
                // runs on.
                activity?.runOnUiThread {
                    Toast.makeText(requireContext(), "标记已读失败，无法删除", Toast.LENGTH_SHORT).show()
                }
                return@markMessageRead
            }
            // 2. 标记成功后再删除IM消息
            V2TIMManager.getMessageManager().deleteMessages(selectedV2Messages, object : V2TIMCallback {
                // Removes by the set's current contents, then clears the set, refreshes the list
                // and empty view, and tells the listener.
                override fun onSuccess() {
                    messageList.removeAll { it.msgID in selectedMessages }
                    selectedMessages.clear()
                    adapter.notifyDataSetChanged()
                    updateEmptyState()
                    deleteListener?.onDeleteCompleted()
                    // 3. 刷新角标
                    GroupReminderManager.refreshApiUnreadCount(null)
                }

                // On failure the list and the selection stay as they were; the messages were
                // already marked read on the server.
                override fun onError(code: Int, desc: String?) {
                    Log.d(TAG, "------------deleteSelectedMessages: 删除失败, code=$code, desc=$desc")
                }
            })
        }
    }

    private var deleteListener: OnDeleteModeChangeListener? = null

    interface OnDeleteModeChangeListener {
        fun onDeleteModeChanged(isDeleteMode: Boolean)
        fun onDeleteCompleted()
    }

    fun setOnDeleteModeChangeListener(listener: OnDeleteModeChangeListener) {
        deleteListener = listener
    }

    /**
     * Compares counts, not ids. With 20 loaded and 20 selected it returns true; with an empty list
     * it returns false.
     */
    fun isAllSelected(): Boolean = messageList.isNotEmpty() && selectedMessages.size >= messageList.size

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_message_box_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.recyclerView)
        llEmpty = view.findViewById(R.id.llEmpty)
        initRecyclerView()
        loadMessages()
    }

    private fun initRecyclerView() {
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = adapter
        recyclerView?.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                val totalItemCount = layoutManager.itemCount
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                // Prefetches when the last visible row is within 5 of the end. For example, with
                // 20 rows, loading starts once position 15 is visible.
                if (!isLoading && hasMore && lastVisibleItem >= totalItemCount - 5) {
                    loadMoreMessages()
                }
            }
        })
    }

    /**
     * Loads the first page and replaces the whole list, so it also resets hasMore.
     */
    private fun loadMessages() {
        if (isLoading) return
        isLoading = true
        hasMore = true

        val option = V2TIMMessageListGetOption().apply {
            userID = "groupReminder"
            count = PAGE_SIZE
            getType = 1
        }

        V2TIMManager.getMessageManager().getHistoryMessageList(option, object : V2TIMValueCallback<List<V2TIMMessage>> {
            override fun onSuccess(messages: List<V2TIMMessage>?) {
                isLoading = false
                Log.d(TAG, "loadMessages: 加载成功, count=${messages?.size ?: 0}")
                messages?.forEachIndexed { index, msg ->
                    Log.d(TAG, "------------消息[$index]: $msg")
                }
                messageList.clear()
                messages?.let { messageList.addAll(it) }
                adapter.notifyDataSetChanged()
                updateEmptyState()
                // Only a full page suggests more history: 20 returned keeps paging, 13 returned
                // stops it.
                hasMore = (messages?.size ?: 0) >= PAGE_SIZE
            }

            override fun onError(code: Int, desc: String?) {
                isLoading = false
                Log.d(TAG, "loadMessages: 加载失败, code=$code, desc=$desc")
                updateEmptyState()
            }
        })
    }

    private fun loadMoreMessages() {
        if (isLoading || !hasMore) return
        isLoading = true

        val lastMsg = messageList.lastOrNull()
        val option = V2TIMMessageListGetOption().apply {
            userID = "groupReminder"
            count = PAGE_SIZE
            getType = 1
            // The last loaded message is the anchor, so the next page continues from it. If the
            // list is empty the anchor is null.
            this.lastMsg = lastMsg
        }

        V2TIMManager.getMessageManager().getHistoryMessageList(option, object : V2TIMValueCallback<List<V2TIMMessage>> {
            override fun onSuccess(messages: List<V2TIMMessage>?) {
                isLoading = false
                Log.d(TAG, "loadMoreMessages: 加载成功, count=${messages?.size ?: 0}")
                // An empty or null page ends paging without touching the list.
                if (messages.isNullOrEmpty()) {
                    hasMore = false
                    return
                }
                messageList.addAll(messages)
                adapter.notifyDataSetChanged()
                hasMore = messages.size >= PAGE_SIZE
            }

            override fun onError(code: Int, desc: String?) {
                isLoading = false
                Log.d(TAG, "loadMoreMessages: 加载失败, code=$code, desc=$desc")
            }
        })
    }

    /**
     * Switches between the empty placeholder and the list, so exactly one of them is visible.
     */
    private fun updateEmptyState() {
        if (messageList.isEmpty()) {
            llEmpty?.visibility = View.VISIBLE
            recyclerView?.visibility = View.GONE
        } else {
            llEmpty?.visibility = View.GONE
            recyclerView?.visibility = View.VISIBLE
        }
    }

    /**
     * Empty strings and zeros stand for fields missing from the payload; the adapter checks for
     * them to pick placeholders.
     */
    data class GroupReminderMessage(
        val groupId: String = "",
        val msgId: String = "",
        val sendTime: Long = 0,
        val text: String = "",
        val word: String = "",
        val userNick: String = "",
        val userImage: String = "",
        val userId: String = "",
        val userVipLevel: Int = 0,
        val userVipFlag: Int = 0
    )

    /**
     * Returns all defaults for non-custom messages, missing data or malformed JSON, so callers
     * never get null.
     */
    internal fun parseCustomMessage(message: V2TIMMessage): GroupReminderMessage {
        if (message.elemType != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            return GroupReminderMessage()
        }
        val data = message.customElem?.data ?: return GroupReminderMessage()
        return try {
            val json = JSONObject(String(data, Charsets.UTF_8))
            Log.d(TAG, "------------parseCustomMessage: $json")

            // Text可能是String，或含content/userId的JSONObject
            val textObj = json.optJSONObject("Text")
            // Text is either an object with a content field or a plain string. For
            // {"Text":{"content":"hi"}} the result is "hi".
            val text = textObj?.optString("content", "") ?: json.optString("Text", "")

            // userId在外层FromUserId/UserId，或者在Text.userId中
            var userId = json.optString("FromUserId", "")
            if (userId.isEmpty()) userId = json.optString("UserId", "")
            if (userId.isEmpty() && textObj != null) {
                val textUserId = textObj.opt("userId")
                if (textUserId != null) userId = textUserId.toString()
            }

            GroupReminderMessage(
                groupId = json.optString("GroupId", ""),
                msgId = json.optString("MsgId", ""),
                sendTime = json.optString("SendTime", "0").toLongOrNull() ?: 0L,
                text = text,
                word = json.optString("Word", ""),
                userNick = json.optString("UserNick", ""),
                userImage = json.optString("UserImage", ""),
                userId = userId,
                userVipLevel = json.optInt("UserVipLevel", 0),
                userVipFlag = json.optInt("UserVipFlag", 0)
            )
        } catch (e: Exception) {
            // Any parse failure is logged and mapped to defaults, so one bad payload cannot break
            // binding.
            Log.d(TAG, "parseCustomMessage error: ${e.message}")
            GroupReminderMessage()
        }
    }

    /**
     * A missing or empty value, invalid JSON, or an absent key all count as unread.
     */
    fun isMessageRead(message: V2TIMMessage): Boolean {
        val cloudCustomData = message.cloudCustomData
        if (cloudCustomData.isNullOrEmpty()) return false
        return try {
            val json = JSONObject(cloudCustomData)
            json.optBoolean("Myisread", false)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Rewrites the message locally after the server has accepted the read. If the message is
     * already read, it returns before any IM call.
     */
    fun markMessageAsRead(message: V2TIMMessage, position: Int) {
        val msgId = message.msgID
        Log.d(TAG, "------------markMessageAsRead: msgId=$msgId")

        // 已读的不做任何操作
        if (isMessageRead(message)) return

        // 修改消息的cloudCustomData标记为已读
        message.cloudCustomData = "{\"Myisread\":true}"

        V2TIMManager.getMessageManager().modifyMessage(message, object : V2TIMCompleteCallback<V2TIMMessage?> {
            override fun onComplete(code: Int, desc: String?, msg: V2TIMMessage?) {
                Log.d(TAG, "------------markMessageAsRead: modifyMessage code=$code, desc=$desc")
                // On code 0, the returned message replaces the stale copy (found by msgID) so
                // later binds see the flag. The row at the captured position is then redrawn.
                if (code == 0) {
                    // 更新本地列表
                    msg?.let {
                        val index = messageList.indexOfFirst { msgItem -> msgItem.msgID == msgId }
                        if (index >= 0) {
                            messageList[index] = it
                        }
                    }
                    adapter.notifyItemChanged(position)
                }
            }
        })
    }

    /**
     * 标记消息为已读（异步），标记后通过接口刷新角标数量
     */
    fun markAsReadAsync(message: V2TIMMessage, position: Int) {
        // Skips messages already flagged read, so repeat taps make no repeat server calls.
        if (isMessageRead(message)) return
        // 通过自定义云端已读接口标记
        GroupReminderManager.markMessageRead(listOf(message.msgID)) { success ->
            Log.d(TAG, "------------markAsReadAsync: msgId=${message.msgID}, success=$success")
            if (success) {
                markMessageAsRead(message, position)
                GroupReminderManager.refreshApiUnreadCount(null)
            }
        }
    }

    /**
     * Without a msgId the chat opens straight away. Otherwise the message is looked up first and,
     * if found, passed as locateMessage.
     */
    fun jumpToGroupChat(groupId: String, groupName: String, msgId: String) {
        Log.d(TAG, "jumpToGroupChat: groupId=$groupId, groupName=$groupName, msgId=$msgId")

        // 先尝试通过msgId找到对应消息，带回聊天页定位
        if (msgId.isEmpty()) {
            val bundle = Bundle().apply {
                putString("chatId", groupId)
                putString("chatName", groupName)
                putInt("chatType", 2)
            }
            TUICore.startActivity("TUIGroupChatActivity", bundle)
            return
        }

        V2TIMManager.getMessageManager().findMessages(listOf(msgId), object : V2TIMValueCallback<List<V2TIMMessage>> {
            override fun onSuccess(messages: List<V2TIMMessage>?) {
                val bundle = Bundle().apply {
                    putString("chatId", groupId)
                    putString("chatName", groupName)
                    putInt("chatType", 2)
                }
                messages?.firstOrNull()?.let { bundle.putSerializable("locateMessage", it) }
                TUICore.startActivity("TUIGroupChatActivity", bundle)
            }

            // A failed lookup still opens the chat, just without a message to locate.
            override fun onError(code: Int, desc: String?) {
                Log.d(TAG, "findMessages error: code=$code, desc=$desc")
                val bundle = Bundle().apply {
                    putString("chatId", groupId)
                    putString("chatName", groupName)
                    putInt("chatType", 2)
                }
                TUICore.startActivity("TUIGroupChatActivity", bundle)
            }
        })
    }

    // 群名称加载：通过V2TIMGroupManager.getGroupsInfo获取并缓存
    fun loadGroupName(groupId: String, callback: (String) -> Unit) {
        // On success the name, or the placeholder when there is no result, is cached. On error the
        // placeholder is passed back but not cached, so a later bind tries again.
        V2TIMManager.getGroupManager().getGroupsInfo(listOf(groupId), object : V2TIMValueCallback<List<V2TIMGroupInfoResult>> {
            override fun onSuccess(results: List<V2TIMGroupInfoResult>?) {
                val groupName = results?.firstOrNull()?.groupInfo?.groupName ?: "群聊"
                groupNameCache[groupId] = groupName
                callback(groupName)
            }

            override fun onError(code: Int, desc: String?) {
                Log.d(TAG, "loadGroupName error: code=$code, desc=$desc")
                callback("群聊")
            }
        })
    }

    /**
     * Expects seconds and multiplies by 1000 for Date. The pattern shows month, day, hour and
     * minute in the default time zone, with no year.
     */
    fun formatTime(timestamp: Long): String {
        val sdf = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
        return sdf.format(Date(timestamp * 1000))
    }

    /**
     * 将textContent中与word匹配的关键词用橙色高亮
     */
    fun highlightWord(textContent: String, word: String): CharSequence {
        // Matching is case-sensitive and non-overlapping, because each search resumes at endIndex.
        // For example, "aaa" with word "aa" highlights only the first two characters.
        if (word.isEmpty() || !textContent.contains(word)) return textContent
        val spannable = SpannableString(textContent)
        var startIndex = textContent.indexOf(word)
        while (startIndex >= 0) {
            val endIndex = startIndex + word.length
            spannable.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF6B00")),
                startIndex,
                endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            startIndex = textContent.indexOf(word, endIndex)
        }
        return spannable
    }

    /**
     * 切换单条消息的删除选择状态
     */
    fun toggleDeleteSelection(msgId: String, position: Int) {
        // Works by msgID and redraws only the given row, so the checkbox state follows
        // selectedMessages.
        if (selectedMessages.contains(msgId)) {
            selectedMessages.remove(msgId)
        } else {
            selectedMessages.add(msgId)
        }
        adapter.notifyItemChanged(position)
    }
}
