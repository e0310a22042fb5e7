/*
 * Runs in-app notices from one singleton, with all state handled on the main thread. The IM
 * listener posts each new message to mainHandler, and onNewMessage sends it either to a dialog
 * offer or to a banner. Each dialog kind has a pending slot and a showing slot. An offer fills
 * pending, the showPending method moves the item into showing once a visible activity exists, and
 * the moveTo method puts a showing dialog back into pending. start seeds the foreground fields
 * that visibleActivity reads.
 */
package com.welvozo.lanma.imextension

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.app.Dialog
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMMessageListGetOption
import com.tencent.qcloud.tuikit.tuicontact.util.ContactStartChatUtils
import com.welvozo.common.util.AppSPUtils
import com.welvozo.lanma.utils.ActivityRouter
import org.json.JSONObject
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

/**
 * In-app notices while the app is open: a banner at the top of the screen for each new message
 * (unless that chat or all chats are muted), and a dialog for an invite reward or a message
 * assistant pop-up, which arrive as custom messages from their system accounts. Started after each
 * IM login; the latest unhandled reward and pop-up are looked up in those accounts' history then.
 */
object InAppMessageBannerManager {

    /**
     * The title is the sender's nickname or id. Only one of userId and groupId is used, depending
     * on isGroup.
     */
    class InAppMessageBannerItem(
        val userId: String?,
        val groupId: String?,
        val isGroup: Boolean,
        val title: String,
        val content: String
    )

    /**
     * The message is kept so the handled flag can be written back into it when the dialog closes.
     */
    class InviteRewardBannerItem(val message: V2TIMMessage, val title: String, val content: String)

    /**
     * The message is kept for its timestamp, which is stored as the shown mark when the dialog
     * closes.
     */
    class MessageAssistantPopupItem(val message: V2TIMMessage, val title: String, val content: String)

    /**
     * Each account is queried once per start, and the pending counter starts at the list's size.
     */
    private val INVITE_REWARD_ACCOUNTS = listOf("inviteReward")
    private val MESSAGE_ASSISTANT_ACCOUNTS = listOf("messageAssistant")
    private const val BUSINESS_INVITE_REWARD = "invite_reward"
    private const val BUSINESS_ASSISTANT_POPUP = "message_assistant_popup"
    /**
     * This flag lives inside the reward message's cloudCustomData, not in local storage.
     */
    private const val KEY_REWARD_HANDLED = "inviteRewardHandled"
    /**
     * The login user id is appended to this prefix. The value is the timestamp of the latest
     * pop-up the user closed.
     */
    private const val SP_POPUP_SHOWN = "message_assistant_popup_shown_"
    /**
     * Only the newest 20 messages of each account are searched, so older unhandled items are never
     * found.
     */
    private const val HISTORY_COUNT = 20
    /**
     * A banner fades away after 3000 ms unless it has already been replaced.
     */
    private const val BANNER_DURATION_MS = 3000L

    internal val mainHandler = Handler(Looper.getMainLooper())
    /**
     * At 0, banners are skipped and dialogs stay pending until a screen is visible.
     */
    internal var foregroundActivityCount = 0
    internal var currentActivityRef: WeakReference<Activity>? = null

    /**
     * The guard means repeated calls to start, one per login, register the lifecycle callbacks
     * only once.
     */
    private var lifecycleRegistered = false
    private var currentBanner: View? = null
    /**
     * The item is paired with its dialog so it can be put back into pending without being marked
     * handled.
     */
    private var inviteRewardDialog: Pair<Dialog, InviteRewardBannerItem>? = null
    private var pendingInviteReward: InviteRewardBannerItem? = null
    private var assistantPopupDialog: Pair<Dialog, MessageAssistantPopupItem>? = null
    private var pendingAssistantPopup: MessageAssistantPopupItem? = null

    private val messageListener = object : V2TIMAdvancedMsgListener() {
        override fun onRecvNewMessage(msg: V2TIMMessage?) {
            // onNewMessage touches views and these fields, none of which are synchronised, so it
            // is always run on the main looper.
            if (msg != null) mainHandler.post { onNewMessage(msg) }
        }
    }

    fun start(app: Application) {
        if (!lifecycleRegistered) {
            lifecycleRegistered = true
            app.registerActivityLifecycleCallbacks(InAppMessageBannerLifecycleCallbacks())
            // start() runs on a screen in the foreground, started and resumed before this registration.
            foregroundActivityCount = 1
            // This may be null if the router has no current activity, and then nothing is shown
            // until one is set.
            currentActivityRef = ActivityRouter.current()?.let { WeakReference(it) }
        }
        val messageManager = V2TIMManager.getMessageManager()
        // The listener is removed before it is added, so calling start repeatedly never registers
        // it twice.
        messageManager.removeAdvancedMsgListener(messageListener)
        messageManager.addAdvancedMsgListener(messageListener)
        // With no logged-in user, the listener stays registered but no history lookup is made.
        val loginUser = V2TIMManager.getInstance().loginUser ?: return

        val rewards = mutableListOf<InviteRewardBannerItem>()
        // One shared counter is decremented by each account's answer. The callback that brings it
        // to 0 does the offer.
        val rewardsLeft = Ref.IntRef().apply { element = INVITE_REWARD_ACCOUNTS.size }
        INVITE_REWARD_ACCOUNTS.forEach { account ->
            messageManager.getHistoryMessageList(historyOption(account), InviteRewardHistoryCallback(rewards, rewardsLeft, loginUser, account))
        }
        val popups = mutableListOf<MessageAssistantPopupItem>()
        val popupsLeft = Ref.IntRef().apply { element = MESSAGE_ASSISTANT_ACCOUNTS.size }
        MESSAGE_ASSISTANT_ACCOUNTS.forEach { account ->
            messageManager.getHistoryMessageList(historyOption(account), MessageAssistantPopupHistoryCallback(popups, popupsLeft, loginUser, account))
        }
    }

    private fun historyOption(account: String) = V2TIMMessageListGetOption().apply {
        getType = 1
        userID = account
        count = HISTORY_COUNT
    }

    private fun onNewMessage(msg: V2TIMMessage) {
        // The user's own messages never produce a notice.
        if (msg.isSelf) return
        // A system-account message that fails to parse, or is already handled, does not return
        // here. It falls through and shows as an ordinary banner.
        if (msg.sender in INVITE_REWARD_ACCOUNTS) makeInviteRewardItem(msg)?.let { offerInviteReward(it); return }
        if (msg.sender in MESSAGE_ASSISTANT_ACCOUNTS) makeMessageAssistantPopupItem(msg)?.let { offerAssistantPopup(it); return }
        // Dialog offers above run even with no screen in the foreground, because they wait in
        // pending. Banners do not.
        if (foregroundActivityCount == 0) return
        val isGroup = !msg.groupID.isNullOrEmpty()
        // An empty or null nickname falls back to the sender id, or to an empty string.
        val title = msg.nickName?.takeIf { it.isNotEmpty() } ?: msg.sender.orEmpty()
        val item = InAppMessageBannerItem(msg.userID, msg.groupID, isGroup, title, displayText(msg))
        // The mute checks happen in these callbacks, so the banner appears only after the receive
        // options are read.
        V2TIMManager.getMessageManager().getAllReceiveMessageOpt(ReceiveMessageOptCallback(NewMessageBannerCallback(item), item))
    }

    private fun displayText(msg: V2TIMMessage): String = when (msg.elemType) {
        V2TIMMessage.V2TIM_ELEM_TYPE_TEXT -> msg.textElem?.text.orEmpty()
        V2TIMMessage.V2TIM_ELEM_TYPE_FILE -> "[文件]"
        else -> msg.customElem?.description?.takeIf { it.isNotEmpty() } ?: "[消息]"
    }

    /** The custom message's JSON when its businessID is the given one, else null. */
    private fun customJson(message: V2TIMMessage, businessId: String): JSONObject? {
        if (message.elemType != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) return null
        val data = message.customElem?.data ?: return null
        // Bytes that do not parse as a JSON object give null instead of throwing.
        val json = try { JSONObject(String(data, Charsets.UTF_8)) } catch (e: Exception) { return null }
        // The businessID field must match exactly. For example, {"businessID":"invite_reward"}
        // matches BUSINESS_INVITE_REWARD.
        return json.takeIf { it.optString("businessID") == businessId }
    }

    /**
     * Returns the first key with a non-empty value. For example, text("content","text") on
     * {"text":"hi"} gives "hi". If no key has a value, it gives "".
     */
    private fun JSONObject.text(vararg keys: String) = keys.map { optString(it) }.firstOrNull { it.isNotEmpty() }.orEmpty()

    internal fun makeInviteRewardItem(message: V2TIMMessage): InviteRewardBannerItem? {
        val json = customJson(message, BUSINESS_INVITE_REWARD) ?: return null
        // Missing or malformed cloudCustomData counts as not handled.
        val handled = try { JSONObject(message.cloudCustomData ?: "").optBoolean(KEY_REWARD_HANDLED) } catch (e: Exception) { false }
        if (handled) return null
        return InviteRewardBannerItem(message, json.text("title").ifEmpty { "邀请奖励" }, json.text("content", "text", "description"))
    }

    internal fun makeMessageAssistantPopupItem(message: V2TIMMessage): MessageAssistantPopupItem? {
        val json = customJson(message, BUSINESS_ASSISTANT_POPUP) ?: return null
        return MessageAssistantPopupItem(message, json.text("title").ifEmpty { "消息助手" }, json.text("content", "text", "description"))
    }

    /** Counts one account's answer; the last one offers the newest item found, if the same user is still logged in. */
    internal fun checkLatestInviteRewardMessagesCompleteOne(
        remaining: Ref.IntRef,
        loginUser: String,
        foundItems: MutableList<InviteRewardBannerItem>
    ) {
        // The counter drops before the check, so with one account the very first answer finishes
        // the lookup.
        remaining.element -= 1
        // If another user is logged in by the time the answers arrive, the results are dropped.
        if (remaining.element > 0 || V2TIMManager.getInstance().loginUser != loginUser) return
        // The newest item by timestamp is chosen across all accounts.
        foundItems.maxByOrNull { it.message.timestamp }?.let { offerInviteReward(it) }
    }

    internal fun checkLatestMessageAssistantPopupMessagesCompleteOne(
        remaining: Ref.IntRef,
        loginUser: String,
        foundItems: MutableList<MessageAssistantPopupItem>
    ) {
        remaining.element -= 1
        if (remaining.element > 0 || V2TIMManager.getInstance().loginUser != loginUser) return
        // A missing or non-numeric stored value counts as 0, so every pop-up found qualifies.
        val shownUntil = AppSPUtils.getInstance().getString(SP_POPUP_SHOWN + loginUser).toLongOrNull() ?: 0L
        // Only pop-ups newer than the last closed one are offered. For example, with 1000 stored
        // and items at 900 and 1200, the one at 1200 is offered.
        foundItems.filter { it.message.timestamp > shownUntil }.maxByOrNull { it.message.timestamp }?.let { offerAssistantPopup(it) }
    }

    private fun offerInviteReward(item: InviteRewardBannerItem) {
        // A newer offer replaces any older pending item.
        pendingInviteReward = item
        // While a dialog is showing, the item waits in pending until this show method runs again.
        if (inviteRewardDialog == null) showPendingInviteRewardIfNeeded()
    }

    private fun offerAssistantPopup(item: MessageAssistantPopupItem) {
        pendingAssistantPopup = item
        if (assistantPopupDialog == null) showPendingMessageAssistantPopupIfNeeded()
    }

    internal fun showPendingInviteRewardIfNeeded() {
        val item = pendingInviteReward ?: return
        val activity = visibleActivity() ?: return
        // The item leaves pending only once a visible activity exists. Otherwise it is kept for a
        // later try.
        pendingInviteReward = null
        // Closing the dialog empties the showing slot and marks the message handled on the server.
        val dialog = showNotice(activity, item.title, item.content) {
            inviteRewardDialog = null
            markInviteRewardHandled(item.message)
        }
        inviteRewardDialog = dialog to item
    }

    internal fun showPendingMessageAssistantPopupIfNeeded() {
        val item = pendingAssistantPopup ?: return
        val activity = visibleActivity() ?: return
        pendingAssistantPopup = null
        val dialog = showNotice(activity, item.title, item.content) {
            assistantPopupDialog = null
            // If no user is logged in when the dialog closes, no shown mark is stored.
            val user = V2TIMManager.getInstance().loginUser ?: return@showNotice
            // Storing this timestamp makes later history checks skip this pop-up and every older
            // one.
            AppSPUtils.getInstance().put(SP_POPUP_SHOWN + user, item.message.timestamp.toString())
        }
        assistantPopupDialog = dialog to item
    }

    internal fun moveInviteRewardDialogToPending() {
        val (dialog, item) = inviteRewardDialog ?: return
        // The slot is cleared before dismiss. Dismissing does not run the button's onClose, so the
        // item is neither marked handled nor saved as shown.
        inviteRewardDialog = null
        pendingInviteReward = item
        dialog.dismiss()
    }

    internal fun moveMessageAssistantPopupToPending() {
        val (dialog, item) = assistantPopupDialog ?: return
        assistantPopupDialog = null
        pendingAssistantPopup = item
        dialog.dismiss()
    }

    private fun markInviteRewardHandled(message: V2TIMMessage) {
        // Existing cloudCustomData keys are kept. Malformed data is replaced by a fresh object
        // that holds only the flag.
        val data = try { JSONObject(message.cloudCustomData ?: "") } catch (e: Exception) { JSONObject() }
        message.cloudCustomData = data.put(KEY_REWARD_HANDLED, true).toString()
        // The flag is set on the local message before modifyMessage sends it to the server.
        V2TIMManager.getMessageManager().modifyMessage(message, MarkInviteRewardHandledCallback())
    }

    private fun visibleActivity(): Activity? =
        currentActivityRef?.get()?.takeIf { foregroundActivityCount > 0 && !it.isFinishing && !it.isDestroyed }

    /** A dialog closed only by its button, which runs onClose. */
    private fun showNotice(activity: Activity, title: String, content: String, onClose: () -> Unit): Dialog =
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(content)
            .setCancelable(false)
            .setPositiveButton("知道了") { _, _ -> onClose() }
            .show()

    internal fun showBanner(item: InAppMessageBannerItem) {
        val activity = visibleActivity() ?: return
        // If the activity has no content frame, nothing is shown.
        val container = activity.findViewById<FrameLayout>(android.R.id.content) ?: return
        // Only one banner is shown at a time, and the previous one is removed without a fade.
        dismissCurrentBanner(false)
        // 12 dp in pixels. For example, at density 3 this gives 36 px of padding on every side.
        val padding = (12 * activity.resources.displayMetrics.density).toInt()
        val banner = TextView(activity).apply {
            text = "${item.title}：${item.content}"
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.parseColor("#E6333333"))
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
            setPadding(padding, padding, padding, padding)
            setOnClickListener {
                dismissCurrentBanner(false)
                val chatId = if (item.isGroup) item.groupId else item.userId
                val chatType = if (item.isGroup) V2TIMConversation.V2TIM_GROUP else V2TIMConversation.V2TIM_C2C
                // Group messages open the group chat, and others open the one-to-one chat with the
                // sender's userId.
                ContactStartChatUtils.startChatActivity(chatId, chatType, item.title, "")
            }
        }
        // The banner is added on top of the screen's content, aligned to the top, so it overlays
        // the content.
        container.addView(banner, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP))
        currentBanner = banner
        // The identity check stops an older timer from removing a newer banner.
        mainHandler.postDelayed({ if (currentBanner === banner) dismissCurrentBanner(true) }, BANNER_DURATION_MS)
    }

    internal fun dismissCurrentBanner(animate: Boolean) {
        val banner = currentBanner ?: return
        // The field is cleared first, so a second call, or the timer after a manual dismiss, does
        // nothing.
        currentBanner = null
        val remove = Runnable { (banner.parent as? ViewGroup)?.removeView(banner) }
        // The fade removes the view only when the animation ends. A banner whose parent is already
        // gone is skipped.
        if (animate) banner.animate().alpha(0f).withEndAction(remove).start() else remove.run()
    }
}
