/*
 * Feeds a RecyclerView with a friend-group list that mixes an optional header view, content items
 * and, when enabled, feed-ad rows. Every position lookup goes through csjFeedAdIndex and
 * dataIndex: the header takes slot 0, and ad rows sit at fixed mixed slots that shift the content
 * behind them. Only as many ad rows appear as both the content count needs and the loaded ads
 * allow. A second, separate ad list is not given rows: during binding it picks one entry per
 * content item and passes it to that item's holder. The mode, tab and ad setters each trigger a
 * full refresh.
 */
package com.welvozo.lanma.friendgroup.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.melmezo.lanma.R
import com.welvozo.lanma.bean.FriendGroupInfo
import com.welvozo.lanma.friendgroup.viewholder.BaseViewHolder
import com.welvozo.lanma.friendgroup.viewholder.GoodsViewHolder
import com.welvozo.lanma.friendgroup.viewholder.HeadViewHolder
import com.welvozo.lanma.friendgroup.viewholder.ImageViewHolder
import com.welvozo.lanma.friendgroup.viewholder.TextViewHolder
import com.welvozo.lanma.friendgroup.viewholder.VideoViewHolder

import ads.splash.FeedAdManager
import app.friendgroup.listener.FriendGroupListener

class FriendGroupAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    private var manageMode = false

    /**
     * Changing any of these display modes redraws every row, because each holder reads the mode
     * again in onBindViewHolder.
     */
    fun setManageMode(enable: Boolean) {
        manageMode = enable
        notifyDataSetChanged()
    }

    private var readOnlyMode = false

    fun setReadOnlyMode(enable: Boolean) {
        readOnlyMode = enable
        notifyDataSetChanged()
    }

    private var TYPE_NORMAL       = 0
    private val TYPE_HEAD         = 1
    private val TYPE_VIDEO        = 2
    private val TYPE_IMAGE        = 3
    private val TYPE_GOODS        = 4
    private val TYPE_CSJ_FEED_AD  = 5
    private val adStep = 4 // ✅ 每4条插一条广告（4→1、8→2...）
    private var adDatas: List<com.welvozo.lanma.bean.FriendGroupAd>? = null
    private val csjFeedAds: MutableList<FeedAdManager.AdHolder> = mutableListOf()
    private val expandStates = mutableMapOf<Long, Boolean>()

    private var csjFeedAdsEnabled = false // 默认关闭当前列表信息流广告插入

    // 第 n 个信息流广告位于混排位置 2 + n * 7，其前的真实内容数量为 2 + n * 6。
    private companion object {
        const val FIRST_CSJ_FEED_AD_MIXED_POSITION = 2
        const val FIRST_CSJ_FEED_AD_AFTER_CONTENT_COUNT = 2
        const val CSJ_FEED_AD_MIXED_INTERVAL = 7
        const val CSJ_FEED_AD_CONTENT_INTERVAL = 6
    }

    fun setCsjFeedAdsEnabled(enable: Boolean) {
        // Skipping an unchanged value avoids a needless full refresh; a real change must redraw
        // everything because every position after slot 2 moves.
        if (csjFeedAdsEnabled == enable) return
        csjFeedAdsEnabled = enable
        notifyDataSetChanged()
    }

    private var currentShareTab: String = "all"
    var headView: View? = null
        set(value) {
            // Null is ignored, so once a header has been set this setter cannot remove it.
            if (value != null) {
                field = value

                notifyDataSetChanged()
            }
        }
    val datas = mutableListOf<FriendGroupInfo>()

    var currentItem: FriendGroupInfo? = null

    private var onActionClickListener: FriendGroupListener? = null
    fun setOnActionClickListener(listener: FriendGroupListener?) { onActionClickListener = listener }

    /**
     * Returns null for the header and for ad rows, so holders receive no item for those positions.
     */
    fun getItem(position: Int): FriendGroupInfo? {
        val i = dataIndex(position)
        return if (i != null && i < datas.size) datas[i] else null
    }

    override fun getItemCount(): Int {
        return headerCount() + datas.size + visibleCsjFeedAdCount()
    }

    override fun getItemViewType(position: Int): Int {
        // Checked in this order: header, then ad slot, then content kind. Goods wins over media;
        // image lists or more than one video use the image layout; exactly one video uses the
        // video layout; anything else, including a null item, uses the text layout.
        if (headView != null && position == 0) return TYPE_HEAD
        if (csjFeedAdIndex(position) != null) return TYPE_CSJ_FEED_AD
        val item = getItem(position)
        if (item != null) {
            if (item.valueType == 1) {
                return TYPE_GOODS
            }
            val videoUrls = item.allVideoUrls()
            if (!item.imageList.isNullOrEmpty() || videoUrls.size > 1) {
                return TYPE_IMAGE
            } else if (videoUrls.size == 1) {
                return TYPE_VIDEO
            }
        }
        return TYPE_NORMAL
    }

    fun refreshItem(info: FriendGroupInfo) {
        val pos = datas.indexOfFirst { it.id == info.id }
        // Converts the list index into an adapter position so that the header and ad rows before
        // it are counted.
        if (pos != -1) notifyItemChanged(adapterPositionForDataIndex(pos))
    }

    fun refreshNewItem(info: FriendGroupInfo) {
        val pos = datas.indexOfFirst { it.id == info.id }
        if (pos != -1) {
            val oldData = datas[pos]
            // The like flag and comment-like list are copied from the stored item, so a fresh copy
            // of the same post keeps them.
            info.isLike = oldData.isLike
            info.commentClickLikeList = oldData.commentClickLikeList
            datas[pos] = info
            notifyItemChanged(adapterPositionForDataIndex(pos))
        }
    }

    fun removeItem(info: FriendGroupInfo) {
        val pos = datas.indexOfFirst { it.id == info.id }
        if (pos != -1) {
            datas.removeAt(pos)
            // With ads on, a removal can move ad slots and change how many ads show, so a single
            // notifyItemRemoved would be wrong; with ads off, the position is just the index plus
            // the header.
            if (csjFeedAdsEnabled) {
                notifyDataSetChanged()
            } else {
                notifyItemRemoved(pos + headerCount())
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        // Ad rows bind only their ad view. Other rows take the standard path, whose default
        // delegates to the two-argument onBindViewHolder for a full bind, and then receive convert
        // with the payloads.
        if (holder is CsjFeedAdViewHolder) {
            csjFeedAdIndex(position)?.let { adIndex -> holder.bind(csjFeedAds[adIndex]) }
            return
        }
        super.onBindViewHolder(holder, position, payloads)
        holder.convert(position, getItem(position), payloads)
    }

    fun updateShareTab(tab: String) {
        currentShareTab = tab
        notifyDataSetChanged()
    }

    fun upDataList(newDatas: List<FriendGroupInfo>) {
        this.datas.clear()
        this.datas.addAll(newDatas)
        notifyDataSetChanged()
    }

    fun updateAds(newAdDatas: List<com.welvozo.lanma.bean.FriendGroupAd>) {
        adDatas = newAdDatas
        notifyDataSetChanged()   //广告数据更新后立即刷新
    }

    fun updateCsjFeedAds(items: List<FeedAdManager.AdHolder>) {
        csjFeedAds.clear()
        csjFeedAds.addAll(items)
        notifyDataSetChanged()
    }

    private fun headerCount(): Int = if (headView == null) 0 else 1

    private fun visibleCsjFeedAdCount(): Int {
        if (!csjFeedAdsEnabled) return 0
        // Example: with 20 items, 1 + (20 - 2) / 6 = 4 ads are needed, but if only 3 are loaded, 3
        // are shown.
        return minOf(requiredCsjFeedAdCount(), csjFeedAds.size)
    }

    fun requiredCsjFeedAdCount(): Int {
        // Fewer than 2 items leave no room for the first ad, so none is needed.
        if (datas.size < FIRST_CSJ_FEED_AD_AFTER_CONTENT_COUNT) return 0
        return 1 + (datas.size - FIRST_CSJ_FEED_AD_AFTER_CONTENT_COUNT) / CSJ_FEED_AD_CONTENT_INTERVAL
    }

    private fun csjFeedAdIndex(position: Int): Int? {
        // Example without a header: position 9 gives offset 7, 7 % 7 = 0, so ad index 1 is shown
        // if at least 2 ads are visible.
        val absolutePosition = position - headerCount()
        if (absolutePosition < FIRST_CSJ_FEED_AD_MIXED_POSITION) return null
        val offset = absolutePosition - FIRST_CSJ_FEED_AD_MIXED_POSITION
        if (offset % CSJ_FEED_AD_MIXED_INTERVAL != 0) return null
        val adIndex = offset / CSJ_FEED_AD_MIXED_INTERVAL
        return if (adIndex < visibleCsjFeedAdCount()) adIndex else null
    }

    private fun dataIndex(position: Int): Int? {
        if (csjFeedAdIndex(position) != null) return null
        val absolutePosition = position - headerCount()
        if (absolutePosition < 0) return null
        // Counts the ad slots that come before this position. Example: position 10 with 2 visible
        // ads at slots 2 and 9 gives 10 - 2 = content index 8.
        val insertedAdCount = (0 until visibleCsjFeedAdCount()).count { adIndex ->
            FIRST_CSJ_FEED_AD_MIXED_POSITION + adIndex * CSJ_FEED_AD_MIXED_INTERVAL < absolutePosition
        }
        val index = absolutePosition - insertedAdCount
        // Indexes past the end give null, which covers positions beyond the list.
        return index.takeIf { it in datas.indices }
    }

    private fun adapterPositionForDataIndex(index: Int): Int {
        // Counts ads placed after at most index items. Example: index 2 counts ad 0 (2 < 3), so it
        // maps to adapter position header + 3, right after the ad at slot 2.
        val insertedAdCount = (0 until visibleCsjFeedAdCount()).count { adIndex ->
            FIRST_CSJ_FEED_AD_AFTER_CONTENT_COUNT + adIndex * CSJ_FEED_AD_CONTENT_INTERVAL < index + 1
        }
        return headerCount() + index + insertedAdCount
    }

    class CsjFeedAdViewHolder(private val container: FrameLayout) : BaseViewHolder(container, null) {
        fun bind(item: FeedAdManager.AdHolder) {
            // Any previous ad is cleared first, so the container never holds two ad views.
            container.removeAllViews()
            val view = item.getHolderView() ?: return
            (view.parent as? android.view.ViewGroup)?.removeView(view)
            container.addView(
                view,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
            )
        }

        /**
         * Called on recycling so the ad view is released and can be attached to another container
         * later.
         */
        fun detachAdView() {
            container.removeAllViews()
        }
    }

    private fun createItemView(parent: ViewGroup, layoutId: Int, contentLayoutId: Int): View {
        val context       = parent.context
        val layoutInflater = LayoutInflater.from(context)
        val contentView   = layoutInflater.inflate(layoutId, parent, false)
        // The base layout must contain a fContair group; the type-specific content is inflated
        // into it.
        val fContair      = contentView.findViewById<ViewGroup>(R.id.fContair)
        fContair.addView(layoutInflater.inflate(contentLayoutId, fContair, false))
        return contentView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            // The header type is only returned while headView is non-null, so the assertion holds
            // for positions produced by getItemViewType.
            TYPE_HEAD  -> HeadViewHolder(headView!!)
            // The ad container is built in code with full width and wrap-content height, since its
            // content comes from the ad object.
            TYPE_CSJ_FEED_AD -> CsjFeedAdViewHolder(FrameLayout(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                )
            })
            TYPE_VIDEO -> {
                val contentView = createItemView(parent, R.layout.item_base_friend_group, R.layout.item_friend_group_video)
                VideoViewHolder(contentView, onActionClickListener)
            }
            TYPE_GOODS -> {
                val contentView = createItemView(parent, R.layout.item_base_friend_group, R.layout.item_friend_group_goods)
                GoodsViewHolder(contentView, onActionClickListener)
            }
            TYPE_IMAGE -> {
                val contentView = createItemView(parent, R.layout.item_base_friend_group, R.layout.item_friend_group_image)
                ImageViewHolder(contentView, onActionClickListener)
            }
            else -> {
                // Plain text rows use the base layout without extra content.
                val contentView = LayoutInflater.from(parent.context).inflate(R.layout.item_base_friend_group, parent, false)
                TextViewHolder(contentView, onActionClickListener)
            }
        }
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        if (holder is CsjFeedAdViewHolder) holder.detachAdView()
        super.onViewRecycled(holder)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (holder is CsjFeedAdViewHolder) {
            csjFeedAdIndex(position)?.let { adIndex -> holder.bind(csjFeedAds[adIndex]) }
            return
        }
        // Header and ad positions give -1, which gets no inline ad.
        val abs = dataIndex(position) ?: -1

        //广告数据不为空
        val ad = if (abs >= 0 && !adDatas.isNullOrEmpty()) {

            //原动态数量
            if (datas.size <= adStep) {
                // With 4 or fewer items, only the last item gets an ad, and that ad is the first
                // one.
                if (abs == datas.lastIndex) adDatas!![0] else null
            }else {
                //正常循环插入广告
                if (abs % adStep == 0 && abs > 0) {
                    // Example: index 4 gives k = 1 and uses adDatas[0]; index 8 uses adDatas[1].
                    // An entry is used only if the list is long enough.
                    val k = abs / adStep
                    if (k - 1 < adDatas!!.size) adDatas!![k - 1] else null
                } else if (abs == datas.size - 1) {
                    // The last item gets the next ad in sequence. Example: with 10 items, index 9
                    // gives k = 2 and uses adDatas[2] if it exists. A last index that is a
                    // multiple of 4 takes the branch above instead.
                    val k = abs / adStep
                    if (k < adDatas!!.size) adDatas!![k] else null
                } else null
            }
        } else null


        // The adapter's single expand-state map, keyed by Long, is handed to every bound holder.
        holder.setExpandStates(expandStates)
        //我的动态状态控制
        holder.setCurrentShareTab(currentShareTab)
        holder.setManageMode(manageMode)
        holder.setReadOnlyMode(readOnlyMode)
        // Settings are passed to the holder before convert, so convert runs with the current tab
        // and modes.
        holder.convert( position, getItem(position), ad)
    }
}
