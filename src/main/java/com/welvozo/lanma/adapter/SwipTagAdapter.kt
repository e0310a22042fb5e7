/*
 * Binds tag groups into swipeable rows, keeps a list of checked groups, and keeps only one row's
 * swipe menu open at a time. Every bound SwipeLayout reports to this adapter as its listener. When
 * a row starts opening, the adapter closes the previously opened row and remembers the new one,
 * which closeSwipe can close later. checkModel switches rows between swiping and checking: when it
 * is true, swiping is disabled and the check icon is shown, selected according to checkDatas.
 */
package com.welvozo.lanma.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.welvozo.common.component.bean.BobTagGroup
import com.welvozo.common.component.util.swip.SwipeLayout
import com.welvozo.lanma.ViewIds

/**
 * 标签的适配器
 */
class SwipTagAdapter : BaseQuickAdapter<BobTagGroup, BaseViewHolder>(R.layout.item_group_tag, null),
    SwipeLayout.OnSwipeListener {
    //选中的数据
    val checkDatas by lazy { mutableListOf<BobTagGroup>() }
    //选择模式
    var checkModel: Boolean = false
    /**
     * Holds the row that most recently began opening. It is only replaced in onStartOpen, so it
     * may still point at a row that has since closed.
     */
    private var lastOpenedSwipeLayout: SwipeLayout? = null
    /**
     * Toggles the group's membership using BobTagGroup equality for contains and remove. It then
     * rebinds every row so that all check icons refresh.
     */
    fun changeCheckItem(bobTagGroup: BobTagGroup) {
        if (checkDatas.contains(bobTagGroup)) {
            checkDatas.remove(bobTagGroup)
        } else {
            checkDatas.add(bobTagGroup)
        }
        notifyDataSetChanged()
    }

    override fun onStartClose(swipeLayout: SwipeLayout?) {
    }

    override fun onClose(swipeLayout: SwipeLayout?) {

    }

    /**
     * Closes the previous open row before recording this one. For example, opening row B while row
     * A is open closes A.
     */
    override fun onStartOpen(swipeLayout: SwipeLayout?) {
        if (lastOpenedSwipeLayout != null) {
            lastOpenedSwipeLayout?.close()
        }
        lastOpenedSwipeLayout = swipeLayout
    }

    override fun onOpen(swipeLayout: SwipeLayout?) {

    }

    /**
     * Touching a different row closes the open one. Touching the open row itself leaves it open.
     */
    override fun touchDown(swipeLayout: SwipeLayout?) {
        if (lastOpenedSwipeLayout != null && lastOpenedSwipeLayout != swipeLayout) {
            lastOpenedSwipeLayout?.close()
        }
    }

    override fun convert(holder: BaseViewHolder, item: BobTagGroup) {
        //加好友的名字，用逗号间隔开
        val names = StringBuffer()
        // Joins member nicknames with commas, so nicknames A, B and C give "A,B,C". A null member
        // list leaves the text empty.
        item.to_Account_Info?.forEach {
            if (names.isNotEmpty()) {
                names.append(",")
            }
            names.append(it.tag_Profile_IM_Nick)
        }
        // The listener and the swipe ability are set on every bind because row views are recycled.
        holder.itemView.findViewById<SwipeLayout>(ViewIds.swipLayout).let {
            it.setOnSwipeListener(this)
            it.setSwipeAble(!checkModel)
        }
        holder.itemView.findViewById<ImageView>(ViewIds.ivCheck).let {
            it.isSelected = checkDatas.contains(item)
        }
        holder.setText(R.id.tvName, item.groupName)
            .setText(R.id.tvMemberCount, "(" + item.friendNumber + ")")
            .setText(R.id.tvMemberNames, names.toString())
            .setGone(R.id.ivCheck, !checkModel)
    }


    /**
     * 关闭
     */
    fun closeSwipe(isSmooth: Boolean = true) {
        //关闭上一个打开的
        lastOpenedSwipeLayout?.close(isSmooth)
    }
}
