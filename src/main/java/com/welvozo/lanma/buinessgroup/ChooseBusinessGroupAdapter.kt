/*
 * Binds circle rows and owns the multi-selection as a list of circle ids, capped at three by
 * checkChange. Each bind reads selectIds for the check icon. It derives the status label, the
 * colors and whether the check is enabled from isRelease.
 */
package com.welvozo.lanma.buinessgroup

import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.welvozo.common.util.ToastUtil
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.BusinessGroupBean

/**
 * 选择圈子
 */
class ChooseBusinessGroupAdapter(val activity: ChooseBusinessGroupActivity) :
    BaseQuickAdapter<BusinessGroupBean, BaseViewHolder>(
        R.layout.item_choose_buiness, null
    ) {

    var selectIds = mutableListOf<Long>()

    /**
     * Removing an id is always allowed. Adding is refused with a toast once three ids are held.
     * For example, with three selected, a fourth tap returns false and leaves the list unchanged,
     * so the caller skips the redraw.
     */
    fun checkChange(id: Long):Boolean {
        if (id in selectIds) {
            selectIds.remove(id)
            return true
        } else {
            if (selectIds.size >= 3){
                ToastUtil.toastShortMessage("最多只能选择3个圈子")
                return false
            }
            selectIds.add(id)
            return true
        }
    }

    override fun convert(holder: BaseViewHolder, item: BusinessGroupBean) {
        holder.setText(R.id.tvName, item.showCircleNameName())
        holder.setText(R.id.tvContent, item.introduce)
        holder.itemView.findViewById<ImageView>(ViewIds.ivCheck).isSelected = item.id in selectIds
        // Loads the image with Glide, with corners rounded to a 30-pixel radius.
        Glide.with(holder.itemView.findViewById<ImageView>(ViewIds.ivImage).context).load(item.headImg)
            .transform(RoundedCorners(30))
            .into(holder.itemView.findViewById<ImageView>(ViewIds.ivImage))
        // Unreleased circles show a fixed banned label and a disabled check icon in place of their
        // status text.
        holder.itemView.findViewById<TextView>(ViewIds.tvState)?.let {
            it.text = if (item.isRelease) {
                holder.itemView.findViewById<ImageView>(ViewIds.ivCheck)?.isEnabled = true
                item.statusText()
            }else{
                holder.itemView.findViewById<ImageView>(ViewIds.ivCheck)?.isEnabled = false
                "已封禁"
            }
        }
        holder.itemView.findViewById<TextView>(ViewIds.tvState)?.let{
            it.setTextColor(ContextCompat.getColor(activity,if(item.isRelease) item.statusTextColorRes() else R.color.color_999999))
        }
        // mutate() gives this view its own background state, so tinting it does not change other
        // views that share the same drawable.
        holder.itemView.findViewById<TextView>(ViewIds.tvState)?.let{
            (it.background?.mutate() as? GradientDrawable)?.setColor(ContextCompat.getColor(activity,if(item.isRelease) item.statusBgColorRes() else R.color.color_F5F5F5))
        }
    }
}
