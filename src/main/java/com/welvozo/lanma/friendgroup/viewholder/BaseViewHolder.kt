/*
 * Binds one friend-circle post, and optionally an ad shown with it, into a RecyclerView row. The
 * caller first sets the shared expand-state map and the tab, manage and read-only flags, then
 * calls convert(position, item, ad). convert reads those flags to decide which action buttons
 * appear, fills the header, content, location, likes and comment list, and wires clicks to the
 * optional FriendGroupListener. It ends with the expand/collapse setup. Comments use a lazily
 * created nested adapter whose rows mark author and reply-target names with CommentAuthorSpan and
 * ReplyTargetSpan, and both spans call back into this holder's listener.
 */
package com.welvozo.lanma.friendgroup.viewholder

import textlink.TextLinkHelper
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.friendgroup.listener.FriendGroupListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.melmezo.lanma.R
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tuikit.timcommon.component.face.FaceManager
import com.tencent.qcloud.tuikit.timcommon.util.DateTimeUtil
import com.tencent.qcloud.tuikit.tuichat.bean.MapLocation
import com.welvozo.common.component.gatherimage.CustomeCornerImageView
import com.welvozo.common.component.gatherimage.ShadeImageView
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.common.constanst.Constant
import com.welvozo.common.util.SupplierManager
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.visibilty
import com.welvozo.common.widget.IconAnimationHelper
import com.welvozo.lanma.DemoApplication
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.AdapterNotify
import com.welvozo.lanma.bean.FriendGroupAd
import com.welvozo.lanma.bean.FriendGroupComment
import com.welvozo.lanma.bean.FriendGroupInfo
import com.welvozo.lanma.bean.FriendGroupPraise
import com.welvozo.lanma.foldercollection.FileFolderDetailActivity
import com.welvozo.lanma.friendgroup.FriendGroupAdvertClickHelper
import com.welvozo.lanma.other.activity.ShowMapLocationActivity
import com.welvozo.lanma.store.GoodDetailActivity

/**
 * lisener may be null, and every call on it uses a safe call, so a holder without one still shows
 * its content but ignores the taps that would be reported through it.
 */
open class BaseViewHolder(itemView: View,val lisener : FriendGroupListener? ): RecyclerView.ViewHolder(itemView) {

    /**
     * Created on first access and kept for this holder's lifetime, so the same adapter is
     * reattached to rvComment and refilled on each bind.
     */
    private val commentAdapter: BaseQuickAdapter<FriendGroupComment, com.chad.library.adapter.base.viewholder.BaseViewHolder> by lazy {
        object : BaseQuickAdapter<FriendGroupComment, com.chad.library.adapter.base.viewholder.BaseViewHolder>(R.layout.item_friend_group_comment) {
            override fun convert(holder: com.chad.library.adapter.base.viewholder.BaseViewHolder, item: FriendGroupComment) {
                val context = holder.itemView.context
                val replyToUser = item.toUserId
                val authorText = item.showName
                // A reply form is used only when toUserId is set, is not "0" and a target name
                // exists; otherwise the comment renders as a plain author comment.
                val isValidReply = replyToUser != null && replyToUser != "0" && !item.toUserShowName.isNullOrEmpty()

                // Builds either "author回复target:content" or "author:content"; a null content
                // becomes an empty string.
                val text = StringBuilder().apply {
                    append(item.showName)
                    if (isValidReply) {
                        append("回复").append(item.toUserShowName).append(":").append(item.content ?: "")
                    } else {
                        append(":").append(item.content ?: "")
                    }
                }.toString()

                val richText = SpannableStringBuilder(text).apply {
                    val authorStart = 0
                    // In the plain form the span also covers the colon after the author: for
                    // author "Ann" the text "Ann:hi" gets a span of 0..4. In the reply form it
                    // covers only "Ann", 0..3.
                    val authorEnd = authorText.length + if (isValidReply) 0 else 1
                    setSpan(
                        CommentAuthorSpan(this@BaseViewHolder, item, context),
                        authorStart,
                        authorEnd,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    if (isValidReply) {
                        // Offset 2 skips the two-character reply word after the author; for
                        // "Ann回复Bo:hi" the target span runs from 5 to 8 and covers "Bo:",
                        // including the colon.
                        val replyStart = authorText.length + 2
                        val replyEnd = replyStart + item.toUserShowName.length + 1
                        setSpan(
                            ReplyTargetSpan(this@BaseViewHolder, item, context),
                            replyStart,
                            replyEnd,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }


                // LinkMovementMethod routes taps to the ClickableSpans. The transparent highlight,
                // and on API 26+ the disabled focus highlight, keep a tapped name from being
                // painted with a selection colour.
                holder.itemView.findViewById<TextView>(ViewIds.tvComment).movementMethod = LinkMovementMethod.getInstance()
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O)
                    holder.itemView.findViewById<TextView>(ViewIds.tvComment).setDefaultFocusHighlightEnabled(false)
                holder.itemView.findViewById<TextView>(ViewIds.tvComment).highlightColor = Color.TRANSPARENT
                FaceManager.handlerEmojiText(holder.itemView.findViewById<TextView>(ViewIds.tvComment), richText, false)

                // Taps on the comment text go to the adapter's item click listener, which convert
                // installs to report the comment through onCommentClick.
                holder.itemView.findViewById<TextView>(ViewIds.tvComment).setOnClickListener { view ->
                    getOnItemClickListener()?.onItemClick(this, view, holder.absoluteAdapterPosition)
                }

                // The divider line is hidden only above the first comment.
                holder.setGone(R.id.vLine,holder.absoluteAdapterPosition==0)

            }
        }
    }

    /**
     * Maps post id to an expanded flag. The caller supplies it and the toggle updates it in place,
     * so the expanded state outlives recycling of this holder; while it is null, no toggle is
     * shown.
     */
    private var expandStates: MutableMap<Long, Boolean>? = null
    /**
     * manageMode and readOnlyMode are read only inside convert, so they must be set before binding
     * to take effect.
     */
    private var manageMode: Boolean = false
    private var readOnlyMode: Boolean = false

    /** 当前朋友圈标签页类型（all / unshared / shared），用于控制分享操作按钮与“来自分享”标签的显示 */
    private var currentShareTab: String = "all"

    /**
     * convert compares this against "all", "unshared" and "shared"; any other string yields no tab
     * action, no like action and no shared badge.
     */
    fun setCurrentShareTab(tab: String) {
        currentShareTab = tab
    }

    fun setExpandStates(states: MutableMap<Long, Boolean>) {
        expandStates = states
    }

    fun setManageMode(enable: Boolean) {
        manageMode = enable
    }

    fun setReadOnlyMode(enable: Boolean) {
        readOnlyMode = enable
    }

    /**
     * Trims both parts and joins them with a dot when both are present and differ, e.g. "Paris"
     * and " Louvre " give "Paris.Louvre". Equal parts give the city once, and an empty result
     * makes convert hide the location view.
     */
    private fun buildTimelineLocationText(cityName: String?, detailLocation: String?): String {
        val city = cityName?.trim().orEmpty()
        val detail = detailLocation?.trim().orEmpty()
        return when {
            city.isNotEmpty() && detail.isNotEmpty() -> if (city != detail) "$city.$detail" else city
            detail.isNotEmpty() -> detail
            else -> city
        }
    }

    /**
     * Joins each praise's showName() with commas and makes every name a separate ClickableSpan
     * that reports that praise through onPraiseItemClick.
     */
    private fun setPraiseText(c: TextView, datas: List<FriendGroupPraise>){
        val sb = StringBuffer()
        datas.forEachIndexed { index, friendGroupPraise ->
            if(index!=0)
                sb.append(",")
            sb.append(friendGroupPraise.showName())
        }

        val sp = SpannableStringBuilder(sb.toString())
        var start = 0
        for(b in datas){
            val end = start + b.showName().length
            sp.setSpan(object: ClickableSpan(){
                override fun onClick(widget: View) {
                    lisener?.onPraiseItemClick(widget,b)
                }
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ContextCompat.getColor(c.context, R.color.color_576B94)
                    ds.linkColor = Color.TRANSPARENT
                    ds.bgColor = Color.TRANSPARENT
                    ds.isUnderlineText = false
                    ds.clearShadowLayer()
                }

            },start,end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Skips the one-character comma, e.g. for "Ann,Bo" the spans are 0..3 and 4..6.
            start = end + 1
        }

        c.movementMethod = LinkMovementMethod.getInstance()
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O)
            c.setDefaultFocusHighlightEnabled(false)
        c.highlightColor = Color.TRANSPARENT
        c.text = sp
    }


    /**
     * Estimates the line count by repeatedly asking breakText how many characters fit in the width
     * minus horizontal padding. The loop stops after maxLines + 1 chunks, so it never makes more
     * than that many calls.
     */
    private fun wouldTextExceedLines(textView: TextView, text: String, maxLines: Int): Boolean {
        val textPaint = textView.paint
        val availableWidth = textView.width - textView.paddingLeft - textView.paddingRight

        // 如果宽度为0（还未测量），使用简单字符数判断作为后备方案
        if (availableWidth <= 0) {
            return text.length > 60
        }

        var start = 0
        var lines = 0
        while (start < text.length && lines < maxLines + 1) {
            val breakIndex = textPaint.breakText(
                text,
                start,
                text.length,
                true,
                availableWidth.toFloat(),
                null
            )
            start += breakIndex
            lines++
        }
        // Example: with maxLines 2 and text that fills three widths, lines reaches 3 and the
        // result is true.
        return lines > maxLines
    }

    /**
     * Sets tvContent to full height or to two ellipsized lines from the stored state, and wires
     * tvToggle to flip it. Posts without text, or a holder with no state map, get no toggle.
     */
    private fun handleExpandCollapseLogic(friendGroupInfo: FriendGroupInfo?) {
        if (expandStates == null || friendGroupInfo == null || friendGroupInfo.textContent.isNullOrEmpty()) {
            itemView.findViewById<TextView>(ViewIds.tvToggle).visibility = View.GONE
            return
        }

        val isExpanded = expandStates?.get(friendGroupInfo.id) ?: false

        // 设置初始状态
        if (isExpanded) {
            itemView.findViewById<TextView>(ViewIds.tvContent).maxLines = Int.MAX_VALUE
            itemView.findViewById<TextView>(ViewIds.tvContent).ellipsize = null
            itemView.findViewById<TextView>(ViewIds.tvToggle).text = "收起"
            itemView.findViewById<TextView>(ViewIds.tvToggle).visibility = View.VISIBLE
        } else {
            itemView.findViewById<TextView>(ViewIds.tvContent).maxLines = 2
            itemView.findViewById<TextView>(ViewIds.tvContent).ellipsize = TextUtils.TruncateAt.END

            // 判断是否需要显示展开按钮
            val textView = itemView.findViewById<TextView>(ViewIds.tvContent)
            // Checked against the two-line collapsed limit using the raw textContent; if the view
            // has no width yet, the 60-character fallback decides.
            val needsToggle = wouldTextExceedLines(textView, friendGroupInfo.textContent?:"", 2)
            itemView.findViewById<TextView>(ViewIds.tvToggle).visibility = if (needsToggle) View.VISIBLE else View.GONE
            itemView.findViewById<TextView>(ViewIds.tvToggle).text = "展开"

            // 如果不需要展开按钮，取消省略号
            if (!needsToggle) {
                itemView.findViewById<TextView>(ViewIds.tvContent).ellipsize = null
            }
        }

        // 设置点击事件
        itemView.findViewById<TextView>(ViewIds.tvToggle).setOnClickListener {
            val isCurrentlyExpanded = expandStates?.get(friendGroupInfo.id) ?: false
            // The new state is written to the shared map before the views change, so a later
            // rebind of this post restores it.
            expandStates?.put(friendGroupInfo.id,!isCurrentlyExpanded)

            if (!isCurrentlyExpanded) {
                // 展开
                itemView.findViewById<TextView>(ViewIds.tvContent).maxLines = Int.MAX_VALUE
                itemView.findViewById<TextView>(ViewIds.tvContent).ellipsize = null
                itemView.findViewById<TextView>(ViewIds.tvToggle).text = "收起"
            } else {
                // 收起
                itemView.findViewById<TextView>(ViewIds.tvContent).maxLines = 2
                itemView.findViewById<TextView>(ViewIds.tvContent).ellipsize = TextUtils.TruncateAt.END
                itemView.findViewById<TextView>(ViewIds.tvToggle).text = "展开"
            }

        }
    }


    /**
     * Open so subclasses can react to AdapterNotify payloads; a null item returns immediately.
     */
    open fun convert(position: Int,item: FriendGroupInfo?, payloads: MutableList<Any>?){
        if(item==null)
            return
        payloads?.forEach {
            if(it is AdapterNotify){
                when (it.type) {
                    1 -> {

                    }
                    2 -> {

                    }
                }
            }
        }
    }


    /**
     * Full bind. Post content is filled only for a non-null item, but the listeners and action
     * buttons further down are wired in every case and read item through safe calls.
     */
    open fun convert(position: Int,item: FriendGroupInfo?,ad: FriendGroupAd?){
        if(item!=null){
            GlideEngine.loadUserIcon(itemView.findViewById(ViewIds.ivHead),item.headImage?:"")

            // The display name falls back from the remark name to the nickname, and finally to
            // userId as text.
            val tvNickText = when {
                !item.userCommentName.isNullOrEmpty() -> item.userCommentName
                !item.userNickName.isNullOrEmpty() -> item.userNickName
                else -> item.userId.toString()
            }
            itemView.findViewById<TextView>(ViewIds.tvName).text = tvNickText

            // Any non-empty vipFlag other than "0" counts as VIP and switches the name colour to
            // color_FA3333.
            val isVip = !item.vipFlag.isNullOrEmpty()&&item.vipFlag!="0"
            itemView.findViewById<TextView>(ViewIds.tvName).setTextColor(
                ContextCompat.getColor(itemView.context, if(isVip) R.color.color_FA3333 else R.color.color_576B94)
            )
            
            val view = itemView.findViewById<ImageView>(ViewIds.ivVip)
            visibilty(view,isVip)

            // 设置 VIP 图标
            val vipLevel = try { item.vipFlag?.toInt() ?: 0 } catch (e: Exception) { 0 }
            val iconResId = Constant.getVipIcon(item.vipLevel, vipLevel)
            itemView.findViewById<ImageView>(ViewIds.ivVip).setImageResource(iconResId)
            
            // 根据VIP等级播放动画效果
            if (isVip && item.vipLevel > 0) {
                val vipIconView = itemView.findViewById<ImageView>(ViewIds.ivVip)
                // Level 8 gets its own effect, and other positive levels share the VIP effect. The
                // else branch stops all effects so a recycled row does not keep an animation
                // started for an earlier post.
                if (item.vipLevel == 8) {
                    IconAnimationHelper.startLianghaoEffect(vipIconView)
                } else {
                    IconAnimationHelper.startVipEffect(vipIconView)
                }
            } else {
                val vipIconView = itemView.findViewById<ImageView>(ViewIds.ivVip)
                IconAnimationHelper.stopAllEffects(vipIconView)
            }


            val enterpriseBadgeLayout = itemView.findViewById<LinearLayout>(R.id.enterprise_badge_layout)
            val enterpriseNameText = itemView.findViewById<TextView>(R.id.enterprise_name_text)

            // 默认隐藏，等待查询结果
            if (enterpriseBadgeLayout != null) {
                enterpriseBadgeLayout.visibility = View.GONE

                SupplierManager.getSupplierName(item.userId) { supplierName ->
                    if (supplierName.isNotEmpty()) {
                        enterpriseBadgeLayout.visibility = View.VISIBLE
                        enterpriseNameText?.text = supplierName
                    } else {
                        enterpriseBadgeLayout.visibility = View.GONE
                    }
                }
            }
            // "来自分享"标签：只在全部tab页(currentShareTab=="all")且显示分享朋友圈时显示
            val isFromShared = currentShareTab == "all" && item.displayType == "FROM_SHARED"
            val sharedBadgeView = itemView.findViewById<TextView>(ViewIds.tvSharedBadge)
            visibilty(sharedBadgeView, isFromShared)
            sharedBadgeView.text = "\u6765\u81ea\u5206\u4eab"

            val viewerTagTv = itemView.findViewById<TextView>(ViewIds.tvViewerTag)
            // The viewer tag is shown only for a non-blank tag, and its text is reset to empty
            // otherwise so a recycled row shows no stale tag.
            visibilty(viewerTagTv, !item.viewerTag.isNullOrBlank())
            viewerTagTv.text = item.viewerTag ?: ""

            itemView.findViewById<TextView>(ViewIds.tvContent).text = item.textContent
            TextLinkHelper.linkify(itemView.findViewById<TextView>(ViewIds.tvContent))
            val locationText = buildTimelineLocationText(item.cityName, item.location)
            if (locationText.isNotEmpty()) {
                itemView.findViewById<TextView>(ViewIds.tvLocation).visibility = View.VISIBLE
                itemView.findViewById<TextView>(ViewIds.tvLocation).text = locationText
            } else {
                itemView.findViewById<TextView>(ViewIds.tvLocation).visibility = View.GONE
            }
            
            // The long-press listener is cleared for posts without text so a recycled row does not
            // report an earlier post's content.
            if(item.textContent!=null&&item.textContent!!.isNotEmpty()){
                itemView.findViewById<TextView>(ViewIds.tvContent).setOnLongClickListener {
                    lisener?.onMoreClick(itemView.findViewById<TextView>(ViewIds.tvContent), 1,item)
                    true
                }
            }else
                itemView.findViewById<TextView>(ViewIds.tvContent).setOnLongClickListener(null)

            // A long press on the card reports onContentClick only while the card is visible, and
            // returns false so the long press is not marked as consumed.
            itemView.findViewById<FrameLayout>(ViewIds.fContair).setOnLongClickListener {
                if (itemView.findViewById<FrameLayout>(ViewIds.fContair).visibility == View.VISIBLE)
                    lisener?.onContentClick(itemView.findViewById<FrameLayout>(ViewIds.fContair),item)
                false
            }

            itemView.findViewById<TextView>(ViewIds.tvTime).text = DateTimeUtil.getDateFromString(item.createTime)
            /* 只读模式下或非本人发布时隐藏删除按钮 */
            val deleteView = itemView.findViewById<TextView>(ViewIds.tvDelete)
            // Delete is shown only outside read-only mode and when the post's userId, as a string,
            // equals the IM SDK's current login user.
            visibilty(deleteView,!readOnlyMode && item.userId.toString()==V2TIMManager.getInstance().loginUser)
            if (manageMode && !readOnlyMode) {
                itemView.findViewById<TextView>(ViewIds.tvShareCountTotal).visibility = View.VISIBLE
                itemView.findViewById<TextView>(ViewIds.tvShareCountTotal).text = "累计分享${item.shareCountTotal ?: 0}人"
            } else {
                itemView.findViewById<TextView>(ViewIds.tvShareCountTotal).visibility = View.GONE
            }

            // A new LinearLayoutManager is set on each bind. Nested scrolling is off so the inner
            // list takes no part in scrolling with the outer list.
            itemView.findViewById<RecyclerView>(ViewIds.rvComment).layoutManager = LinearLayoutManager(itemView.context,RecyclerView.VERTICAL,false)
            itemView.findViewById<RecyclerView>(ViewIds.rvComment).adapter = commentAdapter
            itemView.findViewById<RecyclerView>(ViewIds.rvComment).isNestedScrollingEnabled = false
            commentAdapter.setNewInstance(item.commentList)

            val praiseList = item.commentClickLikeList
            // tvPraise is rewritten only when there are likes; with no likes the view is hidden
            // below, so old text never shows.
            if(!praiseList.isNullOrEmpty()){
                val tv = itemView.findViewById<TextView>(ViewIds.tvPraise)
                setPraiseText(tv,praiseList)
            }

            val commentList = item.commentList
            // The whole likes/comments box is hidden when both lists are empty, and the divider
            // between likes and comments needs both lists.
            if( praiseList.isNullOrEmpty() && commentList.isNullOrEmpty()){
                itemView.findViewById<LinearLayout>(ViewIds.llContairBg).visibility = View.GONE
            }else{
                itemView.findViewById<LinearLayout>(ViewIds.llContairBg).visibility = View.VISIBLE
                visibilty(itemView.findViewById<TextView>(ViewIds.tvPraise),!praiseList.isNullOrEmpty())
                visibilty(itemView.findViewById<View>(ViewIds.vPraiseLine),!praiseList.isNullOrEmpty() && !commentList.isNullOrEmpty())
            }
            itemView.findViewById<TextView>(ViewIds.tvLocation).setOnClickListener {
                // dimensionality is used as the latitude, and a value that does not parse becomes
                // 0.0. The activity is started from the application context, which requires
                // FLAG_ACTIVITY_NEW_TASK.
                val hasCoordinate = item.dimensionality != null && item.longitude!=null
                if (hasCoordinate) {
                    val latitude = item.dimensionality?.toDoubleOrNull() ?: 0.0
                    val longitude = item.longitude?.toDoubleOrNull() ?: 0.0
                    val mapLocationData = MapLocation(
                        latitude,
                        longitude,
                        item.location ?: "",
                        item.location ?: "",
                        "",
                        "",
                        ""
                    )

                    val intent = Intent(DemoApplication.getInstance(), ShowMapLocationActivity::class.java)
                    intent.putExtra("mapLocation", mapLocationData)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    DemoApplication.getInstance().startActivity(intent)
                } else {
                    ToastUtil.toastShortMessage("位置信息有误")
                }
            }

            // The ad block is visible only when an ad is passed; the title and image are still
            // assigned from a null ad otherwise.
            visibilty(itemView.findViewById<ConstraintLayout>(ViewIds.adContair), ad != null)
            itemView.findViewById<TextView>(ViewIds.tvAdContent).text = ad?.title
            GlideEngine.loadImage(itemView.findViewById<CustomeCornerImageView>(ViewIds.ivAdPic),ad?.image)
        }

        // From here on, listeners are set even when item is null.
        itemView.findViewById<ConstraintLayout>(ViewIds.adContair).setOnClickListener {
            if(ad!=null)
                FriendGroupAdvertClickHelper.handleAdvertClick(itemView.context,ad)
        }

        // Reports the tapped comment together with the post; tvComment's click in the comment
        // adapter triggers this listener.
        commentAdapter.setOnItemClickListener { adapter, view, position ->
            val item2 = commentAdapter.getItem(position)
            lisener?.onCommentClick(view,item,item2)
        }

        // Tapping the avatar calls onLikeClick with the post.
        itemView.findViewById<ShadeImageView>(ViewIds.ivHead).setOnClickListener {
            lisener?.onLikeClick(it,item)
        }


        // Read-only mode hides the more and delete controls and removes their listeners. Otherwise
        // more is always shown, while delete keeps the visibility that the owner check set above.
        if (readOnlyMode) {
            itemView.findViewById<View>(ViewIds.vMore).visibility = View.GONE
            itemView.findViewById<View>(ViewIds.vMore).setOnClickListener(null)
            itemView.findViewById<TextView>(ViewIds.tvDelete).visibility = View.GONE
            itemView.findViewById<TextView>(ViewIds.tvDelete).setOnClickListener(null)
        } else {
            itemView.findViewById<View>(ViewIds.vMore).visibility = View.VISIBLE
            itemView.findViewById<View>(ViewIds.vMore).setOnClickListener {
                lisener?.onImageClick(it, item)
            }
            itemView.findViewById<TextView>(ViewIds.tvDelete).setOnClickListener {
                lisener?.onEditClick(it, item)
            }
        }

        // 根据标签页显示不同的分享操作按钮
        val isFromShareCircle = !manageMode && currentShareTab == "all" && item?.displayType == "FROM_SHARED"
        // Tab-based action: "unshared" offers sharing and "shared" offers cancelling; the all tab
        // has no action of its own.
        val shareActionText = when (currentShareTab) {
            "unshared" -> "分享"
            "shared" -> "取消分享"
            else -> "" // 全部tab页：有分享人信息的显示"赞"
        }
        // A like action appears only for shared-in posts on the all tab outside manage mode, and
        // only when the sharer is not the logged-in user.
        val likeActionText = if (isFromShareCircle && !item?.sharerUserId.isNullOrEmpty()
            && item?.sharerUserId != com.tencent.imsdk.v2.V2TIMManager.getInstance().loginUser) "赞" else ""
        // manageMode 场景：未分享朋友圈显示"分享"，已分享朋友圈显示"取消分享"
        val manageShareText = if (manageMode && item?.momentsType == 1) {
            // Only momentsType 1 posts get a manage action; allowShare 1 yields the cancel action
            // and any other value yields the share action.
            if (item?.allowShare == 1) "取消分享" else "分享"
        } else ""
        // Priority is like, then manage action, then tab action. E.g. in manageMode with
        // momentsType 1 and allowShare 0, the like check fails because of manageMode, so the text
        // is the share action.
        val finalActionText = when {
            likeActionText.isNotEmpty() -> likeActionText
            manageShareText.isNotEmpty() -> manageShareText // manageMode 分享/取消分享
            else -> shareActionText                         // 未分享/已分享tab页
        }
        if (!readOnlyMode && finalActionText.isNotEmpty()) {
            itemView.findViewById<TextView>(ViewIds.tvShareAction).visibility = View.VISIBLE
            itemView.findViewById<TextView>(ViewIds.tvShareAction).text = finalActionText
            // The like action uses color_333333 and the share actions use color_576B94.
            itemView.findViewById<TextView>(ViewIds.tvShareAction).setTextColor(
                ContextCompat.getColor(itemView.context,
                    if (likeActionText.isNotEmpty()) R.color.color_333333 else R.color.color_576B94)
            )
            // The like text routes to onShareClick; every share or cancel text routes to
            // onHeaderClick.
            itemView.findViewById<TextView>(ViewIds.tvShareAction).setOnClickListener {
                if (likeActionText.isNotEmpty()) {
                    lisener?.onShareClick(it, item)
                } else {
                    lisener?.onHeaderClick(it, item)
                }
            }
        } else {
            itemView.findViewById<TextView>(ViewIds.tvShareAction).visibility = View.GONE
            itemView.findViewById<TextView>(ViewIds.tvShareAction).setOnClickListener(null)
        }

        // 屏蔽按钮：仅在操作按钮为"分享"时显示
        if (!readOnlyMode && finalActionText == "分享") {
            // The block button reports through onDeleteClick. Its visibility depends on the exact
            // share text, so changing that string changes when it appears.
            itemView.findViewById<TextView>(ViewIds.tvBlockAction).visibility = View.VISIBLE
            itemView.findViewById<TextView>(ViewIds.tvBlockAction).setOnClickListener {
                lisener?.onDeleteClick(it, item)
            }
        } else {
            itemView.findViewById<TextView>(ViewIds.tvBlockAction).visibility = View.GONE
            itemView.findViewById<TextView>(ViewIds.tvBlockAction).setOnClickListener(null)
        }

        // 点击卡片跳转
        itemView.findViewById<FrameLayout>(ViewIds.fContair).setOnClickListener {
            // Navigation needs both orderNumber and orderName. jumpType 0 opens goods detail, and
            // any other value opens the folder detail screen.
            if(item?.orderNumber!=null&&item.orderName!=null){
                if(item.jumpType==0){
                    // 商品展板，跳转商品详情页
                    itemView.context.startActivity(Intent(itemView.context, GoodDetailActivity::class.java).apply {
                        putExtra("goodId", item.orderNumber?.toLong())
                    })
                } else {
                    // 跳转文件夹详情页
                    val intent = Intent(itemView.context, FileFolderDetailActivity::class.java)
                    intent.putExtra("isMessage", true)
                    intent.putExtra("folderId", item.orderNumber?.toLong())
                    // 传递分享者ID参数（如果有）
                    intent.putExtra("shareFolderId", item.fileSource ?: "")
                    // Without fileUser, the post's own userId is passed as both the sharer and the
                    // viewed user.
                    intent.putExtra("shareFolderUserId", item.fileUser ?: item.userId)
                    intent.putExtra("userId", item.fileUser ?: item.userId)
                    itemView.context.startActivity(intent)
                }
            }
        }

        // Runs last with the possibly null item; a null item or empty text hides the toggle.
        handleExpandCollapseLogic(item)
    }


}
