/*
 * Lists the circle reminder messages fetched from the IM SDK's local history and renders each
 * custom-element JSON payload as a row with user, content, circle and an optional product or
 * folder card. Data flows from onViewCreated through initRecyclerView and loadMessages into
 * messageList, which the lazily built adapter binds by calling parseCircleMessage for every row.
 * Read state lives in each message's cloudCustomData: clicks ask CircleReminderManager to mark the
 * message read, and only on success does markMessageAsRead rewrite and persist the message and
 * refresh its row. The host drives a delete mode through setDeleteMode, selectAll, unselectAll and
 * deleteSelectedMessages, all sharing the msgID set selectedMessages. Deletion runs only after the
 * server mark-read call succeeds.
 */
package com.welvozo.lanma.imextension.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMCompleteCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMMessageListGetOption
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuikit.tuichat.classicui.page.FriendProfileActivity
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.common.constanst.Constant
import com.welvozo.common.util.CircleReminderManager
import com.welvozo.lanma.foldercollection.FileFolderDetailActivity
import com.welvozo.lanma.friendgroup.BusinessActivity
import com.welvozo.lanma.store.GoodDetailActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONObject

/**
 * Views are looked up in onViewCreated, so recyclerView and llEmpty stay null until then, and
 * every access to them goes through a safe call.
 */
class MessageBoxCircleFragment : Fragment() {

    companion object {
        private const val TAG = "MessageBoxCircleFragment"
    }

    private var recyclerView: RecyclerView? = null
    private var llEmpty: View? = null

    /**
     * This list instance is handed to the adapter, so the fragment changes rows by mutating it in
     * place and then calling a notify method; assigning a new list would leave the adapter showing
     * the old one.
     */
    private val messageList = mutableListOf<V2TIMMessage>()
    /**
     * Built on first access in initRecyclerView; convert reads isDeleteMode and selectedMessages
     * from the fragment on every bind, so a notify call is enough to reflect mode or selection
     * changes.
     */
    private val adapter by lazy {
        object : BaseQuickAdapter<V2TIMMessage, BaseViewHolder>(R.layout.item_message_box_circle, messageList) {

            override fun convert(holder: BaseViewHolder, item: V2TIMMessage) {
                val cbSelect = holder.getView<CheckBox>(R.id.cbSelect)
                val ivAvatar = holder.getView<ImageView>(R.id.ivAvatar)
                val tvNickname = holder.getView<TextView>(R.id.tvNickname)
                val ivVip = holder.getView<ImageView>(R.id.ivVip)
                val tvContent = holder.getView<TextView>(R.id.tvContent)
                val llCard = holder.getView<LinearLayout>(R.id.llCard)
                val ivCardImage = holder.getView<ImageView>(R.id.ivCardImage)
                val tvCardTitle = holder.getView<TextView>(R.id.tvCardTitle)
                val tvCardSubtitle = holder.getView<TextView>(R.id.tvCardSubtitle)
                val tvCardPrice = holder.getView<TextView>(R.id.tvCardPrice)
                val tvCircleName = holder.getView<TextView>(R.id.tvCircleName)
                val tvTime = holder.getView<TextView>(R.id.tvTime)
                val ivMore = holder.getView<ImageView>(R.id.ivMore)
                val viewUnreadDot = holder.getView<View>(R.id.viewUnreadDot)

                // 删除模式下显示勾选框
                cbSelect.visibility = if (isDeleteMode) View.VISIBLE else View.GONE
                // The checked state is derived from the msgID set on every bind, so a recycled
                // holder never keeps the tick of the row it showed before.
                cbSelect.isChecked = selectedMessages.contains(item.msgID)

                // 勾选框点击事件
                cbSelect.setOnClickListener {
                    // By the time this listener runs, the click has already flipped isChecked, so
                    // the set just mirrors the box and no notify is needed.
                    if (cbSelect.isChecked) {
                        selectedMessages.add(item.msgID)
                    } else {
                        selectedMessages.remove(item.msgID)
                    }
                }

                // 更多按钮隐藏
                ivMore.visibility = View.GONE

                // 未读红点：使用 viewUnreadDot，根据 CloudCustomData Myisread 字段控制显隐
                val isRead = isMessageRead(item)
                // A message with no read flag, or with unparsable cloudCustomData, counts as
                // unread and shows the dot.
                viewUnreadDot.visibility = if (isRead) View.GONE else View.VISIBLE

                // 解析完整圈子消息数据
                val data = parseCircleMessage(item)

                // 设置用户名
                tvNickname.text = if (data.userNick.isEmpty()) "未知用户" else data.userNick

                // VIP等级显示/隐藏
                val showVip = data.userVipLevel > 0
                // Only a positive level shows the icon and calls Constant.getVipIcon; 0 or a
                // negative level hides it.
                ivVip.visibility = if (showVip) View.VISIBLE else View.GONE
                if (showVip) {
                    ivVip.setImageResource(Constant.getVipIcon(data.userVipLevel))
                }

                // 加载头像
                if (data.userImage.isNotEmpty()) {
                    Glide.with(ivAvatar.context)
                        .load(data.userImage)
                        .placeholder(R.drawable.icon_defalut_picture)
                        .error(R.drawable.icon_defalut_picture)
                        .into(ivAvatar)
                } else {
                    // Clearing cancels any load still pending for the previous item bound to this
                    // recycled view, so an old avatar cannot land on top of the default image.
                    Glide.with(ivAvatar.context).clear(ivAvatar)
                    ivAvatar.setImageResource(R.drawable.icon_defalut_picture)
                }

                // 消息内容：高亮 word 关键词
                tvContent.text = highlightWord(data.content, data.word)

                // 圈子名称：cityName · circleName
                tvCircleName.text = if (data.cityName.isNotEmpty()) {
                    "${data.cityName}·${data.circleName}"
                } else {
                    // With cityName "A" and circleName "B" the text is "A·B"; an empty city shows
                    // only the circle name, and an empty circle name leaves just "A·".
                    data.circleName
                }

                // 时间：使用 SendTime 字段，为空时按消息时间戳计算
                tvTime.text = data.sendTime.ifEmpty {
                    // The server-supplied SendTime string is shown verbatim; the relative-time
                    // formatter is used only when it is empty.
                    formatRelativeTime(item.timestamp)
                }

                // 卡片区域：根据 jumpType 显示产品或文件夹信息
                if (data.orderName.isNotEmpty()) {
                    // The card appears only when orderName is non-empty; jumpType 0 picks the
                    // product layout with a price, and any other value picks the folder layout.
                    llCard.visibility = View.VISIBLE
                    if (data.jumpType == 0) {
                        // 产品卡片
                        GlideEngine.loadImage(ivCardImage, data.orderImage, 6f)
                        tvCardTitle.text = data.orderName
                        tvCardPrice.visibility = View.VISIBLE
                        // The price string is shown exactly as received, prefixed with the
                        // currency sign; "12.5" becomes "¥12.5" with no rounding or formatting.
                        tvCardPrice.text = "¥${data.orderPrice}"
                        tvCardPrice.setTextColor(ContextCompat.getColor(tvCardPrice.context, R.color.read_dot_bg))
                        tvCardSubtitle.visibility = View.GONE
                    } else {
                        // 文件夹卡片：封面+标题+简介
                        GlideEngine.loadFolderIcon(ivCardImage, data.orderImage, 6f)
                        tvCardTitle.text = data.orderName
                        tvCardPrice.visibility = View.GONE
                        // The subtitle row is hidden when there is no synopsis, so an empty line
                        // does not take space under the title.
                        tvCardSubtitle.visibility = if (data.orderSynopsis.isNotEmpty()) View.VISIBLE else View.GONE
                        tvCardSubtitle.text = data.orderSynopsis
                    }
                } else {
                    llCard.visibility = View.GONE
                }

                // 获取当前位置
                val currentPosition = holder.adapterPosition

                // 头像点击
                ivAvatar.setOnClickListener {
                    // In delete mode every clickable part of the row (avatar, nickname, circle
                    // name, whole item) toggles selection instead of navigating.
                    if (isDeleteMode) {
                        toggleDeleteSelection(item.msgID, currentPosition)
                    } else {
                        Log.i(TAG, "------------onAvatarClick: 进入好友名片, userId=${data.userId}")
                        // Marking read is fired without waiting; the profile screen opens straight
                        // away whether or not the server call succeeds.
                        markAsReadAsync(item, currentPosition)
                        if (data.userId.isNotEmpty()) {
                            val ctx = it.context
                            val intent = Intent(ctx, FriendProfileActivity::class.java)
                            intent.putExtra("chatId", data.userId)
                            intent.putExtra("friendSource", "AddSource_Type_circle")
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            ctx.startActivity(intent)
                        }
                    }
                }

                // 昵称点击
                tvNickname.setOnClickListener {
                    if (isDeleteMode) {
                        toggleDeleteSelection(item.msgID, currentPosition)
                    } else {
                        Log.i(TAG, "------------onNicknameClick: 进入好友名片, userId=${data.userId}")
                        markAsReadAsync(item, currentPosition)
                        if (data.userId.isNotEmpty()) {
                            val ctx = it.context
                            val intent = Intent(ctx, FriendProfileActivity::class.java)
                            intent.putExtra("chatId", data.userId)
                            intent.putExtra("friendSource", "AddSource_Type_circle")
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            ctx.startActivity(intent)
                        }
                    }
                }

                // 圈子名称点击
                tvCircleName.setOnClickListener {
                    if (isDeleteMode) {
                        toggleDeleteSelection(item.msgID, currentPosition)
                    } else {
                        Log.i(TAG, "------------onCircleNameClick: 进入圈子详情, circleId=${data.circleId}")
                        markAsReadAsync(item, currentPosition)
                        // With an empty circleId the message is still marked read but no screen is
                        // opened.
                        if (data.circleId.isNotEmpty()) {
                            val ctx = it.context
                            val intent = Intent(ctx, BusinessActivity::class.java)
                            intent.putExtra("buinessGroupId", data.circleId)
                            ctx.startActivity(intent)
                        }
                    }
                }

                // 整个 item 点击：标记已读 + 根据 jumpType 跳转
                holder.itemView.setOnClickListener {
                    if (isDeleteMode) {
                        toggleDeleteSelection(item.msgID, currentPosition)
                    } else {
                        Log.i(TAG, "------------onItemClick: position=$currentPosition, message=$item")
                        // Unlike markAsReadAsync, this path calls the server even for messages
                        // already read, and navigation waits inside the callback, so the detail
                        // screen opens only after the server replies, on success or failure.
                        CircleReminderManager.markMessageRead(listOf(item.msgID)) { success ->
                            Log.i(TAG, "------------onItemClick: markMessageRead接口结果=$success")
                            if (success) {
                                markMessageAsRead(item, currentPosition)
                                CircleReminderManager.refreshApiUnreadCount(null)
                            }
                            // Navigation is skipped when there is no orderNumber, for example when
                            // the message carries no card.
                            if (data.orderNumber.isNotEmpty()) {
                                jumpToDetail(data.jumpType, data.orderNumber)
                            }
                        }
                    }
                }
            }
        }
    }

    // 删除模式相关
    private var isDeleteMode = false
    /**
     * Keyed by msgID rather than position, so a selection stays on the same message when rows are
     * added, removed or recycled.
     */
    private val selectedMessages = mutableSetOf<String>()  // 存储选中的消息ID
    /**
     * Set by the host; in this class it is called only after a successful deletion.
     */
    private var deleteListener: OnDeleteModeChangeListener? = null

    /**
     * Implemented by the host screen to react to delete mode and to completed deletions.
     */
    interface OnDeleteModeChangeListener {
        fun onDeleteModeChanged(isDeleteMode: Boolean)
        fun onDeleteCompleted()
    }

    /**
     * Every field has an empty or zero default, so one parse failure yields a complete object that
     * still binds: the placeholder nickname, no VIP icon, no card and no jump.
     */
    data class CircleMessageData(
        val userNick: String = "",
        val userImage: String = "",
        val userId: String = "",
        val content: String = "",         // 消息内容
        val word: String = "",            // 搜索关键词
        val circleName: String = "",
        val circleId: String = "",
        val cityName: String = "",
        val sendTime: String = "",
        // 订单相关（jumpType=0产品详情，其他为文件夹详情）
        val jumpType: Int = 0,
        val orderName: String = "",
        val orderImage: String = "",
        val orderPrice: String = "",
        val orderNumber: String = "",
        val orderSynopsis: String = "",
        val userVipLevel: Int = 0,
        val userVipFlag: Int = 0
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        /**
         * attachToRoot is false because the fragment manager attaches the returned view itself.
         */
        return inflater.inflate(R.layout.fragment_message_box_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.recyclerView)
        llEmpty = view.findViewById(R.id.llEmpty)

        initRecyclerView()
        // The adapter is attached before loading starts, so results arriving in the callback have
        // a list to notify.
        loadMessages()
    }

    private fun initRecyclerView() {
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = adapter
        recyclerView?.addItemDecoration(
            DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        )
    }

    /**
     * 加载圈子消息
     */
    private fun loadMessages() {
        // 查询发送者为 circleReminder 的消息
        val option = V2TIMMessageListGetOption().apply {
            // Only the newest page of up to 100 messages from this peer is requested; this class
            // never fetches further pages.
            userID = "circleReminder"
            count = 100
            getType = 1
        }

        V2TIMManager.getMessageManager().getHistoryMessageList(
            option,
            object : V2TIMValueCallback<List<V2TIMMessage>> {
                override fun onSuccess(messages: List<V2TIMMessage>?) {
                    Log.i(TAG, "------------loadMessages: 加载成功, count=${messages?.size ?: 0}")

                    // 打印消息内容
                    messages?.forEachIndexed { index, message ->
                        Log.i(TAG, "------------圈子消息[${index}]: $message")
                    }

                    // Cleared and refilled in place to keep the adapter's list reference; a null
                    // result leaves the list empty.
                    messageList.clear()
                    messages?.let { messageList.addAll(it) }
                    adapter.notifyDataSetChanged()
                    updateEmptyState()
                    // 清除未读统计
                    CircleReminderManager.clearUnreadCount(null)
                }

                override fun onError(code: Int, desc: String?) {
                    Log.e(TAG, "loadMessages: 加载失败, code=$code, desc=$desc")
                    // On failure the list keeps whatever it held before, and the empty view
                    // reflects that.
                    updateEmptyState()
                }
            }
        )
    }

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
     * 获取消息内容
     */
    private fun getMessageContent(message: V2TIMMessage): String {
        // Text messages give their text and custom messages their payload bytes decoded as UTF-8;
        // a missing element or any other type gives a fixed placeholder string.
        return when (message.elemType) {
            V2TIMMessage.V2TIM_ELEM_TYPE_TEXT -> {
                message.textElem?.text ?: ""
            }
            V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM -> {
                val customData = message.customElem?.data
                if (customData != null) {
                    String(customData, Charsets.UTF_8)
                } else {
                    "[自定义消息]"
                }
            }
            else -> "[未知消息类型]"
        }
    }

    /**
     * 高亮关键词
     * @param content 消息内容
     * @param word 搜索关键词
     * @return 处理后的 SpannableString
     */
    private fun highlightWord(content: String, word: String): SpannableString {
        // Only the first occurrence is coloured, and the match is case-sensitive: in "apples and
        // apples" with word "apples", indexOf gives 0 and end 6, so the second "apples" stays
        // plain.
        val spannable = SpannableString(content)
        if (word.isNotEmpty() && content.contains(word)) {
            val startIndex = content.indexOf(word)
            val endIndex = startIndex + word.length
            spannable.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF6600")),
                startIndex, endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannable
    }

    /**
     * 格式化相对时间
     * - 1分钟内：显示"刚刚"
     * - 1小时内：显示"x分钟前"
     * - 1小时~24小时：显示"x小时前"
     * - 1~7天：显示"x天前"
     * - 7天以上：显示"年-月-日"
     */
    private fun formatRelativeTime(timestamp: Long): String {
        val now = System.currentTimeMillis()
        // The message timestamp is in seconds, so now is converted from milliseconds before
        // subtracting; a future timestamp gives a negative diff and shows as just now.
        val diff = now / 1000 - timestamp  // 秒

        return when {
            diff < 60 -> "刚刚"
            // Integer division truncates: diff 119 gives "1分钟前", diff 7200 gives "2小时前", diff
            // 200000 gives "2天前".
            diff < 3600 -> "${diff / 60}分钟前"
            diff < 24 * 3600 -> "${diff / 3600}小时前"
            diff < 7 * 24 * 3600 -> "${diff / (24 * 3600)}天前"
            else -> {
                val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                // Seven days or older falls back to an absolute date, multiplying by 1000 because
                // Date expects milliseconds.
                sdf.format(Date(timestamp * 1000))
            }
        }
    }

    /**
     * 未读消息调接口标记已读，成功后本地缓存消息已读并刷新未读数
     */
    private fun markAsReadAsync(message: V2TIMMessage, position: Int) {
        // Messages already flagged read skip the server call entirely, so repeated taps cost
        // nothing.
        if (isMessageRead(message)) {
            return
        }
        // The local rewrite and the unread-count refresh run only when the server accepted the
        // mark-read.
        CircleReminderManager.markMessageRead(listOf(message.msgID)) { success ->
            Log.i(TAG, "------------markAsReadAsync: msgId=${message.msgID}, success=$success")
            if (success) {
                markMessageAsRead(message, position)
                CircleReminderManager.refreshApiUnreadCount(null)
            }
        }
    }

    /**
     * 检查消息是否已读
     */
    private fun isMessageRead(message: V2TIMMessage): Boolean {
        // The read flag is the Myisread key in the cloudCustomData JSON; null, empty or malformed
        // data all count as unread.
        val customData = message.cloudCustomData
        if (customData.isNullOrEmpty()) return false
        return try {
            val json = JSONObject(customData)
            json.optBoolean("Myisread", false)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 标记消息已读，并更新本地缓存消息
     */
    private fun markMessageAsRead(message: V2TIMMessage, position: Int) {
        val msgId = message.msgID
        Log.i(TAG, "------------markMessageAsRead: msgId=$msgId")

        // Guards against rewriting a message already marked read, for example when two clicks both
        // reach this point.
        if (isMessageRead(message)) {
            return
        }

        // 修改消息 CloudCustomData
        message.cloudCustomData = "{\"Myisread\":true}"

        V2TIMManager.getMessageManager().modifyMessage(
            message,
            object : V2TIMCompleteCallback<V2TIMMessage> {
                override fun onComplete(code: Int, desc: String?, modifiedMessage: V2TIMMessage?) {
                    Log.i(TAG, "------------markMessageAsRead: modifyMessage code=$code, desc=$desc")
                    // Code 0 means the SDK stored the change; any other code leaves the list
                    // untouched and only logs.
                    if (code == 0) {
                        // 更新本地缓存消息
                        modifiedMessage?.let {
                            // The returned message replaces the cached one, matched by msgID
                            // rather than position because the list may have changed since the
                            // click.
                            val idx = messageList.indexOfFirst { m -> m.msgID == msgId }
                            if (idx >= 0) {
                                messageList[idx] = it
                            }
                        }
                        adapter.notifyItemChanged(position)
                    }
                }
            }
        )
    }

    /**
     * 根据 jumpType 跳转到详情页面
     * @param jumpType 0=产品详情 其他=文件夹详情
     * @param orderNumber 对应ID
     */
    private fun jumpToDetail(jumpType: Int, orderNumber: String) {
        Log.i(TAG, "------------jumpToDetail: jumpType=$jumpType, orderNumber=$orderNumber")
        // The callback that leads here can arrive after the fragment has been detached, when
        // requireContext would throw, so the jump is dropped.
        if (!isAdded) return
        if (jumpType == 0) {
            // 产品详情
            val intent = Intent(requireContext(), GoodDetailActivity::class.java)
            // orderNumber is parsed as a Long; a non-numeric value such as "A12" gives null
            // instead of throwing.
            intent.putExtra("goodId", orderNumber.toLongOrNull())
            startActivity(intent)
        } else {
            // 文件夹详情
            val intent = Intent(requireContext(), FileFolderDetailActivity::class.java)
            intent.putExtra("folderId", orderNumber.toLongOrNull())
            intent.putExtra("isMessage", true)
            startActivity(intent)
        }
    }

    /**
     * 解析圈子消息 CustomElem，获取完整数据
     */
    private fun parseCircleMessage(message: V2TIMMessage): CircleMessageData {
        // Any exception while decoding or reading the JSON is logged and turned into the
        // all-default object, so one bad message cannot break binding.
        return try {
            if (message.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                val customData = message.customElem?.data
                if (customData != null) {
                    // Root keys are capitalised (UserNick, Word, SendTime), while content, circle
                    // and card fields sit in the nested "Text" object under lower-case keys.
                    val json = JSONObject(String(customData, Charsets.UTF_8))
                    Log.i(TAG, "------------parseCircleMessage: $json")

                    val userNick = json.optString("UserNick", "")
                    val userImage = json.optString("UserImage", "")
                    val word = json.optString("Word", "")
                    val sendTime = json.optString("SendTime", "")

                    val text = json.optJSONObject("Text")
                    // If "Text" is missing, every nested field falls back to an empty string, and
                    // jumpType falls back to 0.
                    val content = text?.optString("content", "") ?: ""
                    val circleName = text?.optString("circleName", "") ?: ""
                    val circleId = text?.optString("circleId", "") ?: ""
                    val cityName = text?.optString("cityName", "") ?: ""

                    val jumpType = text?.optInt("jumpType", 0) ?: 0
                    val orderName = text?.optString("orderName", "") ?: ""
                    val orderImage = text?.optString("orderImage", "") ?: ""
                    val orderPrice = text?.optString("orderPrice", "") ?: ""
                    val orderNumber = text?.optString("orderNumber", "") ?: ""
                    val orderSynopsis = text?.optString("orderSynopsis", "") ?: ""

                    // 优先从根级别 FromUserId 取好友ID，其次 UserId，最后 Text 中的 userId
                    var userId = json.optString("FromUserId", "")
                    if (userId.isEmpty()) userId = json.optString("UserId", "")
                    // opt plus toString accepts a numeric id as well as a string, so 12345 in Text
                    // becomes "12345".
                    if (userId.isEmpty()) userId = text?.opt("userId")?.toString() ?: ""

                    // optInt also converts numeric strings, so "3" yields level 3, while a missing
                    // or non-numeric value yields 0.
                    val userVipLevel = json.optInt("UserVipLevel", 0)
                    val userVipFlag = json.optInt("UserVipFlag", 0)

                    CircleMessageData(
                        userNick = userNick,
                        userImage = userImage,
                        userId = userId,
                        content = content,
                        word = word,
                        circleName = circleName,
                        circleId = circleId,
                        cityName = cityName,
                        sendTime = sendTime,
                        jumpType = jumpType,
                        orderName = orderName,
                        orderImage = orderImage,
                        orderPrice = orderPrice,
                        orderNumber = orderNumber,
                        orderSynopsis = orderSynopsis,
                        userVipLevel = userVipLevel,
                        userVipFlag = userVipFlag
                    )
                } else {
                    CircleMessageData()
                }
            } else {
                CircleMessageData()
            }
        } catch (e: Exception) {
            Log.e(TAG, "parseCircleMessage error: ${e.message}")
            CircleMessageData()
        }
    }

    // ==================== 删除模式相关方法 ====================

    /**
     * 设置删除模式
     */
    fun setDeleteMode(deleteMode: Boolean) {
        // Leaving delete mode drops the selection; entering it keeps any earlier selection.
        isDeleteMode = deleteMode
        if (!deleteMode) {
            selectedMessages.clear()
        }
        // A full refresh is needed because every visible row must show or hide its checkbox.
        adapter.notifyDataSetChanged()
    }

    /**
     * 设置删除模式变化监听
     */
    fun setOnDeleteModeChangeListener(listener: OnDeleteModeChangeListener) {
        deleteListener = listener
    }

    /**
     * 切换选中状态
     */
    private fun toggleDeleteSelection(msgId: String, position: Int) {
        // The set is the single source of truth; rebinding the row via notifyItemChanged then
        // syncs its checkbox.
        if (selectedMessages.contains(msgId)) {
            selectedMessages.remove(msgId)
        } else {
            selectedMessages.add(msgId)
        }
        adapter.notifyItemChanged(position)
    }

    /**
     * 全选
     */
    fun selectAll() {
        // Rebuilt from the current list, so IDs of messages no longer shown are dropped.
        selectedMessages.clear()
        messageList.forEach { message ->
            selectedMessages.add(message.msgID)
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * 取消全选
     */
    fun unselectAll() {
        selectedMessages.clear()
        adapter.notifyDataSetChanged()
    }

    /**
     * 是否全选
     */
    fun isAllSelected(): Boolean {
        // True when the set holds at least as many IDs as the list has messages; an empty list
        // never counts as all selected.
        return messageList.isNotEmpty() && selectedMessages.size >= messageList.size
    }

    /**
     * 删除选中的消息
     * 删除逻辑：先标记为已读，再删除消息
     */
    fun deleteSelectedMessages() {
        // Nothing is sent and no callback fires when the selection is empty.
        if (selectedMessages.isEmpty()) return

        Log.i(TAG, "------------deleteSelectedMessages: 删除 ${selectedMessages.size} 条消息")

        // 准备删除列表
        val messagesToDelete = messageList.filter { selectedMessages.contains(it.msgID) }
        val msgIds = messagesToDelete.map { it.msgID }

        // 先批量标记为已读，再删除消息
        CircleReminderManager.markMessageRead(msgIds) { success ->
            Log.i(TAG, "------------deleteSelectedMessages: markMessageRead批量结果=$success, keys=$msgIds")
            if (!success) {
                // 标记已读失败，不删除
                activity?.runOnUiThread {
                    Toast.makeText(requireContext(), "标记已读失败，无法删除", Toast.LENGTH_SHORT).show()
                }
                return@markMessageRead
            }

            // 标记已读成功后才删除消息
            val targetMessages = messagesToDelete
            // Deletion uses the snapshot taken before the mark-read call, not the selection as it
            // stands when the callback arrives.
            V2TIMManager.getMessageManager().deleteMessages(
                targetMessages,
                object : V2TIMCallback {
                    override fun onSuccess() {
                        // Rows are removed by the selection set as it is when deletion succeeds,
                        // then the selection is cleared and the empty view updated.
                        messageList.removeAll { selectedMessages.contains(it.msgID) }
                        selectedMessages.clear()
                        adapter.notifyDataSetChanged()
                        updateEmptyState()
                        // The host is told first, then the server unread count is refreshed.
                        deleteListener?.onDeleteCompleted()
                        CircleReminderManager.refreshApiUnreadCount(null)
                    }

                    override fun onError(code: Int, desc: String?) {
                        // On failure only a log line is written; the list and selection stay as
                        // they were, so the user can try again.
                        Log.e(TAG, "------------deleteSelectedMessages: 删除失败, code=$code, desc=$desc")
                    }
                }
            )
        }
    }
}
