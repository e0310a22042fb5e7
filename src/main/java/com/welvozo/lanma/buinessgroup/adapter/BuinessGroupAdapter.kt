/*
 * Shows posts in a RecyclerView with an optional header at position 0, which shifts every data
 * index up by one. The view type comes from each post's fields. Non-header rows inflate a shared
 * base layout and add a type-specific child into flContair. A row is highlighted by rebinding it
 * with the "highlight" payload. Each such bind posts a 500 ms colour toggle that notifies the row
 * again, so the flash runs itself until it reaches its count. setHighlightedPosition and
 * clearHighlight steer the flash through shared fields.
 */
package com.welvozo.lanma.buinessgroup.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.melmezo.lanma.R
import com.welvozo.lanma.bean.BuinessGroupPost
import com.welvozo.lanma.buinessgroup.viewholder.BaseViewHolder
import com.welvozo.lanma.buinessgroup.viewholder.GoodViewHolder
import com.welvozo.lanma.buinessgroup.viewholder.HeadViewHolder
import com.welvozo.lanma.buinessgroup.viewholder.VideoViewHolder
import app.group.listener.BusinessGroupClickListener

/**
 * 帖子列表多类型适配器，按视图类型创建对应 ViewHolder。
 */
class BuinessGroupAdapter(
    private var isAdmin: Boolean = false,
    private var onlyDeleteSelf: Boolean = false
) : RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Holds the posts without the header; a post's adapter position is its index here, plus one
     * when headView is set.
     */
    val datas = mutableListOf<BuinessGroupPost>()

    /**
     * 是否显示删除按钮
     */
    var showDelete = false

    /**
     * 列表头部视图，设置后刷新列表
     */
    var headView: View? = null
        set(value) {
            // A new or removed header changes the item count and every row's type, so the whole
            // list is refreshed.
            field = value
            notifyDataSetChanged()
        }

    /**
     * Renames the generated setter, so it does not clash on the JVM with the explicit
     * setOnActionListener below.
     */
    @set:JvmName("assignOnActionListener") var onActionListener: BusinessGroupClickListener? = null
    fun setOnActionListener(listener: BusinessGroupClickListener?) { onActionListener = listener }

    /**
     * This flash state is shared by the single highlighted row: flashCount counts toggles, and
     * isFlashingCancelled asks a pending toggle to restore the colour.
     */
    private var highlightedPosition = -1  // -1表示没有高亮项
    private var isFlashingCancelled = false
    private var originalBackgroundColor = Color.WHITE
    private var flashCount = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return if (viewType == TYPE_HEAD) {
            // TYPE_HEAD is only returned while headView is non-null.
            HeadViewHolder(headView!!)
        } else if (viewType == TYPE_VIDEO) {
            val view = createItemView(
                parent,
                R.layout.item_buiness_group_base,
                R.layout.item_buiness_group_video
            )

            VideoViewHolder(view, showDelete, onActionListener,onlyDeleteSelf)
        } else if (viewType == TYPE_GOOD) {
            val view = createItemView(
                parent,
                R.layout.item_buiness_group_base,
                R.layout.item_buiness_group_good
            )
            GoodViewHolder(view, showDelete, onActionListener,onlyDeleteSelf)
        } else {
            // -1 tells createItemView to add no child layout.
            val view = createItemView(parent, R.layout.item_buiness_group_base, -1)

            BaseViewHolder(view, isAdmin, onActionListener,onlyDeleteSelf)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        // Only the first payload is checked; a "highlight" bind steps the flash and skips the full
        // convert.
        if (payloads.isNotEmpty() && payloads[0] == "highlight") {
            // 只更新高亮状态
            handleHighlightFlash(holder, position)
        } else {
            // 否则正常绑定
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // With a header, position 0 maps to data index -1, so the header gets a null item.
        holder.convert(position, getItem(position))
    }

    private fun createItemView(parent: ViewGroup, baseLayoutResId: Int, vStubLayoutResId: Int): View {
        val inflate = LayoutInflater.from(parent.context)
            .inflate(baseLayoutResId, parent, false)

        if (vStubLayoutResId != -1) {
            //加载vStub
            val flContair = inflate.findViewById<ViewGroup>(R.id.flContair)
            //如果要加载才加载
            val childInflate =
                LayoutInflater.from(parent.context).inflate(vStubLayoutResId, flContair, false)
            flContair.addView(childInflate)
        }


        return inflate
    }

    override fun getItemCount(): Int {
        val size = datas.size
        return if (headView != null) {
            size + 1
        } else {
            size
        }


    }

    /**
     * Example: with a header, position 3 reads datas[2]; any index outside the list returns null.
     */
    fun getItem(position: Int): BuinessGroupPost? {
        var realPosition = position
        if (headView != null) {
            //如果有头部布局，postion =1 时 就是数据的 0
            realPosition--
        }

        if (realPosition < this.datas.size && realPosition >= 0) {
            return this.datas[realPosition]
        } else {
            return null
        }


    }


    override fun getItemViewType(position: Int): Int {
        if (position == 0 && headView != null) {
            return TYPE_HEAD
        } else {
            val item = getItem(position) ?: return TYPE_NORMAL
            // Goods info is checked first, so a post with both goods info and a videoUrl becomes
            // TYPE_GOOD.
            if (item.goodsSpuInfoForPostingVo != null) {
                return TYPE_GOOD
            } else if (item.videoUrl?.isNotEmpty() == true) {
                return TYPE_VIDEO
            } else {
                return TYPE_NORMAL
            }
        }

    }

    fun addData(datas: List<BuinessGroupPost>) {
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }

    fun removeItem(post: BuinessGroupPost) {
        // indexOf compares by equals; with a header, index 2 is notified as position 3.
        val indexOf = this.datas.indexOf(post)
        if (indexOf != -1) {
            this.datas.remove(post)
            notifyItemRemoved(if (headView != null) indexOf + 1 else indexOf)
        }


    }

    fun findItem(postId: String?): Int {
        // A null or non-numeric postId returns -1.
        val id=  postId?.toLongOrNull()
        if (id!=null){
            val indexOfFirst = this.datas.indexOfFirst { it.id == id }
            return if (indexOfFirst != -1) {
                //如果有头部 不是-1的情况+1
                if (this.headView != null) indexOfFirst + 1 else indexOfFirst
            } else {
                -1
            }
        }else{
            return -1
        }


    }

    fun getHighlightedPosition(): Int {
        return highlightedPosition
    }


    /**
     * 处理高亮项的闪烁
     */
    private fun handleHighlightFlash(holder: BaseViewHolder, position: Int) {
        // A cancel is pending for this same row, so the row restores at once and consumes the
        // flag.
        if (isFlashingCancelled && position == highlightedPosition) {
            // 取消标志被设置, 立即恢复原背景色
            holder.itemView.setBackgroundColor(originalBackgroundColor)
            isFlashingCancelled = false
            return
        }

        if (position == highlightedPosition) {
            if (flashCount == 0) {
                originalBackgroundColor = 0xFFFFFF
            }

            // Each pass schedules one toggle 500 ms later, and that toggle rebinds with the
            // payload. Counts 0, 2 and 4 paint orange, and 1, 3 and 5 paint the saved colour. The
            // seventh pass restores the colour and resets all state.
            if (flashCount < 6) {
                holder.itemView.postDelayed({
                    // The highlight may have moved or been cleared during the 500 ms delay.
                    if (position == highlightedPosition) {  // 再次检查
                        if (flashCount % 2 == 0) {
                            // 偶数次闪烁使用橙色
                            holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.itemView.context,R.color.colorOrange))
                        } else {
                            holder.itemView.setBackgroundColor(originalBackgroundColor)
                        }
                        flashCount++
                        notifyItemChanged(position, "highlight")
                    } else if (isFlashingCancelled) {
                        // 检查是否需要取消
                        holder.itemView.setBackgroundColor(originalBackgroundColor)
                        isFlashingCancelled = false
                    }

                }, 500)
            } else {
                holder.itemView.setBackgroundColor(originalBackgroundColor)
                highlightedPosition = -1
                flashCount = 0
                isFlashingCancelled = false
            }
        } else {
            if (position != highlightedPosition) {
                holder.itemView.setBackgroundColor(originalBackgroundColor)
            }
        }
    }

    /**
     * 外部取消闪烁
     */
    fun clearHighlight() {
        // The payload rebind runs on a later layout pass, after highlightedPosition is already -1,
        // so it takes the restore branch; a still-pending toggle also sees the flag and restores.
        val lastHighlightedPosition = highlightedPosition
        flashCount = 0
        isFlashingCancelled = true  // 设置取消标志

        // 如果有正在高亮的项，立即更新它
        if (lastHighlightedPosition >= 0) {
            notifyItemChanged(lastHighlightedPosition, "highlight")
        }
        highlightedPosition = -1
    }

    /**
     * 设置高亮位置
     */
    fun setHighlightedPosition(position: Int) {
        val lastHighlightedPosition = highlightedPosition
        highlightedPosition = position
        // The flag is cleared again below when a new position starts, so it stays set only when
        // position is negative.
        isFlashingCancelled = true  // 取消之前的闪烁

        // 更新之前的高亮位置
        if (lastHighlightedPosition >= 0) {
            // The old row no longer matches highlightedPosition, so its rebind restores its
            // background.
            notifyItemChanged(lastHighlightedPosition, "highlight")
        }

        // 开始新的高亮位置闪烁
        if (position >= 0) {
            flashCount = 0
            isFlashingCancelled = false
            notifyItemChanged(position, "highlight")
        }
    }

    /**
     * View type ids returned by getItemViewType.
     */
    companion object {
        private var TYPE_NORMAL = 0
        private val TYPE_VIDEO = 1
        private val TYPE_HEAD = 2
        private val TYPE_GOOD = 3
    }
}
