/*
 * Shows the IM conversation list in a RecyclerView built in code and added to conversationView.
 * loadConversations fetches one page and refills the adapter, then reports the total unread count
 * to HomeActivity. It runs on first view, on each new or changed conversation, and after IM login
 * succeeds. The message box badge follows FocusReminderController state. The three listeners added
 * in initView are removed in onDestroyView.
 */
package com.welvozo.lanma.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationListener
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.qcloud.tuicore.interfaces.ITUINotification
import com.welvozo.common.base.BaseVBFragment
import com.welvozo.common.util.FocusReminderController
import com.welvozo.lanma.databinding.FragmentMyConversationBinding

/**
 * The chats tab: the user's conversations (pinned first, then the latest), each opening its chat,
 * with the message box entry and its unread badge in the title bar.
 */
class MyConversationFragment : BaseVBFragment<FragmentMyConversationBinding>() {

    companion object {
        /**
         * Only this first page is ever requested, so conversations past the 100th are neither
         * listed nor counted in the unread total.
         */
        private const val PAGE_SIZE = 100
    }

    private val adapter = object : BaseQuickAdapter<V2TIMConversation, BaseViewHolder>(R.layout.item_my_conversation) {
        override fun convert(holder: BaseViewHolder, item: V2TIMConversation) {
            // The name falls back from showName to userID to groupID.
            holder.setText(R.id.tvName, item.showName ?: item.userID ?: item.groupID)
            // With no last message the line is empty; a message without a text element shows the
            // home_conversation_message string.
            holder.setText(R.id.tvContent, item.lastMessage?.let {
                it.textElem?.text ?: getString(R.string.home_conversation_message)
            }.orEmpty())
            // Counts above 99 are capped, e.g. 150 shows "99+"; a count of 0 hides the badge.
            holder.setText(R.id.unRead, if (item.unreadCount > 99) "99+" else item.unreadCount.toString())
            holder.setGone(R.id.unRead, item.unreadCount == 0)
        }
    }

    /**
     * Both callbacks ignore the delivered list and reload the whole page from the SDK.
     */
    private val conversationListener = object : V2TIMConversationListener() {
        override fun onNewConversation(conversationList: MutableList<V2TIMConversation>?) {
            loadConversations()
        }

        override fun onConversationChanged(conversationList: MutableList<V2TIMConversation>?) {
            loadConversations()
        }
    }

    // Home may open before the automatic IM login has finished.
    private val loginNotification = ITUINotification { _, _, _ -> loadConversations() }

    private val messageBoxListener = object : FocusReminderController.OnStateChangeListener {
        override fun onFocusReminderStateChanged(state: FocusReminderController.State) {
            // The update is posted to the root view, and the binding is read again inside the
            // posted block because the view may be gone by the time it runs.
            mViewBinding?.root?.post { mViewBinding?.tvMessageBoxBadge?.showUnreadCount(state.totalUnreadCount) }
        }
    }

    override fun getViewBinding(): FragmentMyConversationBinding = FragmentMyConversationBinding.inflate(layoutInflater)

    override fun getTitleBar(): View? = mViewBinding?.llTitleView

    override fun initView(savedInstanceState: Bundle?) {
        val binding = mViewBinding ?: return
        binding.tvTitle.setText(R.string.home_tab_chat)
        val list = RecyclerView(requireContext())
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        binding.conversationView.addView(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The clicked conversation is read from the adapter by position.
        adapter.setOnItemClickListener { _, _, position -> openChat(adapter.getItem(position)) }
        binding.flMessageBox.setOnClickListener {
            // The message box screen is started by class name, not by a class reference.
            startActivity(Intent().setClassName(requireContext(), "com.welvozo.lanma.imextension.activity.MessageBoxActivity"))
        }
        // The badge is seeded from the current state, so it shows a count before the first change
        // callback arrives.
        binding.tvMessageBoxBadge.showUnreadCount(FocusReminderController.currentState().totalUnreadCount)
        FocusReminderController.addStateChangeListener(messageBoxListener)
        V2TIMManager.getConversationManager().addConversationListener(conversationListener)
        TUICore.registerEvent(TUILogin.EVENT_LOGIN_STATE_CHANGED, TUILogin.EVENT_SUB_KEY_USER_LOGIN_SUCCESS, loginNotification)
        loadConversations()
    }

    override fun onResume() {
        super.onResume()
        // FocusReminderController.start is called on every resume, not only on the first.
        FocusReminderController.start()
    }

    /**
     * Each listener added in initView is removed here; otherwise its callbacks would keep
     * reloading into a view that no longer exists.
     */
    override fun onDestroyView() {
        FocusReminderController.removeStateChangeListener(messageBoxListener)
        V2TIMManager.getConversationManager().removeConversationListener(conversationListener)
        TUICore.unRegisterEvent(loginNotification)
        super.onDestroyView()
    }

    private fun loadConversations() {
        V2TIMManager.getConversationManager().getConversationList(0, PAGE_SIZE,
            object : V2TIMValueCallback<V2TIMConversationResult> {
                override fun onSuccess(result: V2TIMConversationResult) {
                    // A null list becomes empty, so setList clears the adapter instead of keeping
                    // stale rows.
                    val conversations = result.conversationList.orEmpty()
                    // The unread sum reaches the activity only when it is a HomeActivity, e.g. two
                    // chats with 3 and 5 unread report 8.
                    adapter.setList(conversations)
                    (activity as? HomeActivity)?.updateChatUnReadCount(conversations.sumOf { it.unreadCount })
                }

                // Errors are dropped: the list and the tab count stay as they were.
                override fun onError(code: Int, desc: String?) {}
            })
    }

    private fun openChat(conversation: V2TIMConversation) {
        // For groups the chatId is groupID and the group chat page opens; any other type uses
        // userID and the one-to-one page.
        val isGroup = conversation.type == V2TIMConversation.V2TIM_GROUP
        val bundle = Bundle()
        bundle.putString("chatId", if (isGroup) conversation.groupID else conversation.userID)
        bundle.putString("chatName", conversation.showName)
        bundle.putInt("chatType", conversation.type)
        TUICore.startActivity(this, if (isGroup) "TUIGroupChatActivity" else "TUIC2CChatActivity", bundle)
    }
}
