package com.welvozo.lanma.buinessgroup

import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.lanma.bean.BusinessGroupBean

/**
 * My circles: head, name, introduction, review state and a dot for new join requests. Share
 * (position 1) goes to the screen's follow listener; settings opens the member-side settings with
 * the circle under "buiness".
 */
class BusinessGroupAdapter(private val activity: MyBuinessGroupActivity) :
    BaseQuickAdapter<BusinessGroupBean, BaseViewHolder>(R.layout.item_my_buiness_group) {

    override fun convert(holder: BaseViewHolder, item: BusinessGroupBean) {
        GlideEngine.loadImage(holder.getView<ImageView>(R.id.ivBuiness), item.headImg)
        holder.setText(R.id.tvName, item.name.orEmpty())
            .setText(R.id.tvDesc, item.introduce)
            .setText(R.id.tvManage, when (item.status) { 0 -> "审核中"; 2 -> "审核不通过"; else -> "" })
            .setGone(R.id.tvNewApply, !item.isNewApply)
        holder.getView<View>(R.id.tvShare).setOnClickListener {
            activity.followClickListener?.onFollowClick(item, 1)
        }
        holder.getView<View>(R.id.tvSetting).setOnClickListener {
            activity.startActivity(Intent(activity, BuinessSettingActivity::class.java).putExtra("buiness", item))
        }
    }
}
