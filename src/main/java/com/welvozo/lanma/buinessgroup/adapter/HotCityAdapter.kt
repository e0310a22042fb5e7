/*
 * Binds hot or followed city names into a quick-adapter list. One adapter-wide flag hides or shows
 * the follow corner icon on every row.
 */
package com.welvozo.lanma.buinessgroup.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.welvozo.lanma.buinessgroup.bean.HotCityBean

class HotCityAdapter : BaseQuickAdapter<HotCityBean, BaseViewHolder>(R.layout.item_hot_or_follow_city) {
    private var isHideFollowCorner = true

    /**
     * Takes effect only when rows are next bound; it does not refresh rows by itself.
     */
    fun setHideFollowCorner(isHide: Boolean) {
        isHideFollowCorner = isHide
    }

    override fun convert(holder: BaseViewHolder, item: HotCityBean) {
        holder.setText(R.id.tvCityName, item.cityName)
        holder.setGone(R.id.ivCorner, isHideFollowCorner)
    }
}
