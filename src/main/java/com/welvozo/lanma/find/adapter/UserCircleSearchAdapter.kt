/*
 * Binds each UserCircleSearchVo search result into a circle row with its name, introduction and
 * avatar. The follow button switches between a followed style and a join style. Taps on tvFollow
 * go to the adapter's child click listener.
 */
package com.welvozo.lanma.find.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.welvozo.common.bean.UserCircleSearchVo
import com.welvozo.common.component.imageEngine.impl.GlideEngine

/**
 * 用户/圈子搜索结果Adapter
 */
class UserCircleSearchAdapter : BaseQuickAdapter<UserCircleSearchVo, BaseViewHolder>(R.layout.item_user_circle_search) {

    init {
        addChildClickViewIds(R.id.tvFollow)
    }

    override fun convert(holder: BaseViewHolder, item: UserCircleSearchVo) {
        // Only followState exactly 1 counts as followed. Every other value gets the white-text
        // join style.
        val isFollowed = (item.followState == 1)

        // 圈子简介
        val tvIntro = holder.getView<TextView>(R.id.tvCircleIntro)

        // Below, the introduction's visibility is set on every bind in both directions, so a
        // recycled row never keeps an earlier item's hidden state.
        holder.setText(R.id.tvCircleName, item.name.orEmpty())
            .setText(R.id.tvCircleIntro, item.introduce.orEmpty())
            .setText(R.id.tvFollow, if (isFollowed) "取消关注" else "加入圈子")
            .setTextColor(R.id.tvFollow, if (isFollowed) Color.parseColor("#333333") else Color.WHITE)
            .setBackgroundResource(R.id.tvFollow, if (isFollowed) R.drawable.bg_circle_cancel_follow else R.drawable.bg_circle_follow)

        // 简介为空时隐藏
        tvIntro.visibility = if (item.introduce.isNullOrBlank()) View.GONE else View.VISIBLE

        // 圈子头像
        GlideEngine.loadImage(holder.getView<ImageView>(R.id.ivCircleAvatar), item.headImg, 6f)
    }
}
