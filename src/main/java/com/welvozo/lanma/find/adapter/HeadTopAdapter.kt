/*
 * Binds each RecommendBuiness into a row showing its name, introduction, avatar and a follow
 * button. The button's text and background come from the item's isFollow, isBlack and userStatus
 * values. Taps on tvFollow go to the adapter's child click listener, so the code attached
 * elsewhere decides what a tap does.
 */
package com.welvozo.lanma.find.adapter

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.lanma.bean.RecommendBuiness

class HeadTopAdapter : BaseQuickAdapter<RecommendBuiness, BaseViewHolder>(R.layout.item_buiness_group_head) {
    init {
        addChildClickViewIds(R.id.tvFollow)
    }

    override fun convert(holder: BaseViewHolder, item: RecommendBuiness) {
        holder.setText(R.id.tvBuinessName, item.name)
        holder.setText(R.id.tvIntroduce, item.introduce)
        // isFollow takes precedence, and isBlack is checked only when it is false. Every branch
        // sets both text and background, so a recycled row never keeps the previous item's button.
        if (item.isFollow) {
            holder.setText(R.id.tvFollow, "已关注")
            holder.getView<TextView>(R.id.tvFollow).setBackgroundResource(R.drawable.view_gray_bg)
        } else if (!item.isBlack) {
            // For example, userStatus 0 reads pending review and 1 reads followed. Any other value
            // shows join with the blue background, the only place that background is used.
            when (item.userStatus) {
                0 -> {
                    holder.setText(R.id.tvFollow, "待审核")
                    holder.getView<TextView>(R.id.tvFollow).setBackgroundResource(R.drawable.view_gray_bg)
                }

                1 -> {
                    holder.setText(R.id.tvFollow, "已关注")
                    holder.getView<TextView>(R.id.tvFollow).setBackgroundResource(R.drawable.view_gray_bg)
                }

                else -> {
                    holder.setText(R.id.tvFollow, "加入圈子")
                    holder.getView<TextView>(R.id.tvFollow).setBackgroundResource(R.drawable.blue_follow_btn_bg)
                }
            }
        } else {
            // A blocked item still reads join, but with the gray background.
            holder.setText(R.id.tvFollow, "加入圈子")
            holder.getView<TextView>(R.id.tvFollow).setBackgroundResource(R.drawable.view_gray_bg)
        }
        GlideEngine.loadImage(holder.getView<ImageView>(R.id.ivBuiness), item.headImg, 6f)
    }
}
