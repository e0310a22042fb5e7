/*
 * Binds each setting label to a TagLayout row. The label text decides the row's icon, whether it
 * shows a switch and what right-hand text it gets. Switch states come from checkData, which is
 * keyed by adapter position and filled by PrivacySettingActivity. Level texts are read from the
 * activity's userBean each time a row is bound.
 */
package com.welvozo.lanma.me.activity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.welvozo.common.component.TagLayout
import com.welvozo.lanma.ViewIds

class PrivacySettingAdapter(private val activity: PrivacySettingActivity) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_setting) {
    /**
     * Keys are adapter positions. A position with no entry reads as unchecked.
     */
    val checkData: HashMap<Int, Boolean> = HashMap()

    override fun convert(holder: BaseViewHolder, item: String) {
        val index = holder.absoluteAdapterPosition
        // The divider is hidden only on the first row.
        holder.setGone(R.id.vLine, index == 0)
        val tagItem = holder.itemView.findViewById<TagLayout>(ViewIds.tagItem)

        // Labels outside the three listed ones, including all rows the activity adds, get the
        // clickable icon.
        tagItem.setClickDrawableResouce(
            if (item == "群聊名片添加我为好友" || item == "查看我的圈子帖子" || item == "查看我的群聊名片")
                R.drawable.icon_setting_down else R.drawable.icon_tag_clickable
        )
        tagItem.setLeftText(item)
        tagItem.setIsClick(true)
        // Only the two verification labels show a switch.
        tagItem.setIsShowSwitch(item == "好友验证" || item == "入群验证")
        // The listener is cleared before setCheck. This way the state applied below is not passed
        // to a listener set on an earlier bind of this recycled view.
        tagItem.setOnCheckedChangeListener(null)
        tagItem.setCheck(checkData[holder.absoluteAdapterPosition] == true)
        // Switch rows and unknown labels get empty text. Level rows show "不限" for level 0;
        // otherwise they show "VIP" plus the level, so level 3 reads "VIP3".
        tagItem.setRightText(
            when (item) {
                "好友验证", "入群验证" -> ""
                "群聊名片添加我为好友" -> {
                    if (activity.userBean?.addGroupCardLevel == 0) {
                        "不限"
                    } else {
                        "VIP${activity.userBean?.addGroupCardLevel}"
                    }
                }

                "查看我的圈子帖子" -> {
                    if (activity.userBean?.lookCircleLevel == 0) {
                        "不限"
                    } else {
                        "VIP${activity.userBean?.lookCircleLevel}"
                    }
                }

                "查看我的群聊名片" -> {
                    if (activity.userBean?.lookGroupCardLevel == 0) {
                        "不限"
                    } else {
                        "VIP${activity.userBean?.lookGroupCardLevel}"
                    }
                }

                else -> ""
            }
        )
    }
}
