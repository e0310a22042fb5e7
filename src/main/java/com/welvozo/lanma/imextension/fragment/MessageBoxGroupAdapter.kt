/*
 * Binds each group-reminder IM message to one row of the message box list. It keeps no state of
 * its own and reads all display and selection state from the owning MessageBoxGroupFragment. On
 * each bind the fragment decodes the message's custom JSON payload. The row is then filled with
 * nickname, VIP badge, avatar, time, unread dot, highlighted text and group name, and its click
 * handlers are attached. Selection lives in the fragment's selectedMessages set, keyed by msgID,
 * so a checkbox keeps its state across recycling and the fragment's select-all and delete act on
 * the same set.
 */
package com.welvozo.lanma.imextension.fragment

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.qcloud.tuikit.tuichat.classicui.page.FriendProfileActivity
import com.welvozo.common.constanst.Constant
import com.welvozo.common.util.GroupReminderManager

/**
 * The fragment passes in its own messageList and later changes that list before calling notify, so
 * it relies on this adapter rendering the same list object.
 */
class MessageBoxGroupAdapter(
    private val fragment: MessageBoxGroupFragment,
    list: MutableList<V2TIMMessage>
) : BaseQuickAdapter<V2TIMMessage, BaseViewHolder>(R.layout.item_message_box_group, list) {

    override fun convert(holder: BaseViewHolder, item: V2TIMMessage) {
        val cbSelect = holder.getView<CheckBox>(R.id.cbSelect)
        val ivAvatar = holder.getView<ImageView>(R.id.ivAvatar)
        val tvNickname = holder.getView<TextView>(R.id.tvNickname)
        val ivVip = holder.getView<ImageView>(R.id.ivVip)
        val tvTime = holder.getView<TextView>(R.id.tvTime)
        val tvContent = holder.getView<TextView>(R.id.tvContent)
        val viewUnreadDot = holder.getView<View>(R.id.viewUnreadDot)
        val tvGroupName = holder.getView<TextView>(R.id.tvGroupName)
        val tvEnter = holder.getView<View>(R.id.tvEnter)

        // The checkbox appears only in delete mode. Its checked state is rebuilt from
        // selectedMessages on every bind, because the holder may have been recycled from another
        // row.
        cbSelect.visibility = if (fragment.isDeleteMode) View.VISIBLE else View.GONE
        cbSelect.isChecked = fragment.selectedMessages.contains(item.msgID)
        // Edits the shared set directly and skips any notify, since the checkbox already shows the
        // new state.
        cbSelect.setOnClickListener {
            if (cbSelect.isChecked) {
                fragment.selectedMessages.add(item.msgID)
            } else {
                fragment.selectedMessages.remove(item.msgID)
            }
        }

        // Non-custom or unparsable messages give an all-default GroupReminderMessage, so the
        // fields below fall back to their placeholders: empty nickname, no VIP badge, default
        // avatar.
        val data = fragment.parseCustomMessage(item)
        tvNickname.text = data.userNick.ifEmpty { "未知用户" }

        // A level of 0 or below hides the badge. For example, level 3 shows whatever icon
        // Constant.getVipIcon(3) returns.
        val hasVip = data.userVipLevel > 0
        ivVip.visibility = if (hasVip) View.VISIBLE else View.GONE
        if (hasVip) {
            ivVip.setImageResource(Constant.getVipIcon(data.userVipLevel))
        }

        if (data.userImage.isNotEmpty()) {
            Glide.with(ivAvatar.context).load(data.userImage).placeholder(R.drawable.icon_defalut_picture).error(R.drawable.icon_defalut_picture).into(ivAvatar)
        } else {
            // Clearing first cancels an earlier Glide load for a recycled row, so it cannot
            // replace the default image later.
            Glide.with(ivAvatar.context).clear(ivAvatar)
            ivAvatar.setImageResource(R.drawable.icon_defalut_picture)
        }

        // Prefers the payload's SendTime and uses the IM timestamp only when SendTime is 0 or
        // missing; formatTime treats either value as seconds.
        tvTime.text = fragment.formatTime(if (data.sendTime > 0) data.sendTime else item.timestamp)
        // The read state comes from the Myisread flag in the message's cloudCustomData, not from
        // the IM read receipt.
        viewUnreadDot.visibility = if (fragment.isMessageRead(item)) View.GONE else View.VISIBLE

        tvContent.text = fragment.highlightWord(data.text, data.word)

        // The tag records which group this row currently shows. The async callback below writes
        // only if the tag still matches, so a name arriving late for a recycled row is dropped.
        tvGroupName.tag = data.groupId
        if (data.groupId.isNotEmpty()) {
            val cachedGroupName = fragment.groupNameCache[data.groupId]
            if (cachedGroupName != null) {
                tvGroupName.text = cachedGroupName
            } else {
                // The placeholder stays until loadGroupName answers; a later bind for the same
                // group then finds the name in the cache.
                tvGroupName.text = "群聊"
                fragment.loadGroupName(data.groupId) { groupName ->
                    if (tvGroupName.tag == data.groupId) {
                        tvGroupName.text = groupName
                    }
                }
            }
        } else {
            tvGroupName.text = "群聊"
        }

        // 统一点击进入好友名片的逻辑
        val currentPosition = holder.adapterPosition
        // Shared by avatar and row clicks. In delete mode it only toggles selection. Otherwise it
        // starts the async mark-read and opens the sender's profile when a userId was parsed;
        // source only labels the log line.
        val enterFriendProfile = { view: View, source: String ->
            if (fragment.isDeleteMode) {
                fragment.toggleDeleteSelection(item.msgID, currentPosition)
            } else {
                Log.d(TAG, "------------$source: 进入好友名片, userId=${data.userId}")
                fragment.markAsReadAsync(item, currentPosition)
                if (data.userId.isNotEmpty()) {
                    val intent = Intent(view.context, FriendProfileActivity::class.java).apply {
                        putExtra("chatId", data.userId)
                        putExtra("friendSource", "AddSource_Type_group")
                        putExtra("groupId", data.groupId)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    view.context.startActivity(intent)
                }
            }
        }
        ivAvatar.setOnClickListener { enterFriendProfile(it, "onAvatarClick") }
        holder.itemView.setOnClickListener { enterFriendProfile(it, "onItemClick") }

        // 进入群聊按钮：点击后立即标记已读（自定义接口）并到群聊会话中
        tvEnter.setOnClickListener {
            // Unlike the profile path, this opens the chat even when the read call fails. Only the
            // local read flag and the badge refresh depend on success.
            if (fragment.isDeleteMode) {
                fragment.toggleDeleteSelection(item.msgID, currentPosition)
            } else {
                Log.d(TAG, "------------onEnterClick: 进入群聊, groupId=${data.groupId}")
                GroupReminderManager.markMessageRead(listOf(item.msgID)) { success ->
                    Log.d(TAG, "------------onEnterClick: markMessageRead接口结果=$success")
                    if (success) {
                        fragment.markMessageAsRead(item, currentPosition)
                        GroupReminderManager.refreshApiUnreadCount(null)
                    }
                    if (data.groupId.isNotEmpty()) {
                        // Uses the cached name if there is one, otherwise the same placeholder the
                        // row shows.
                        val groupName = fragment.groupNameCache[data.groupId] ?: "群聊"
                        fragment.jumpToGroupChat(data.groupId, groupName, data.msgId)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Same tag as the fragment, so logs from both appear under one filter.
         */
        private const val TAG = "MessageBoxGroupFragment"
    }
}
