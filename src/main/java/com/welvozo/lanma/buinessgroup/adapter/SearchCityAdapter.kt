/*
 * Lists city search results by writing each HotCityBean's cityName as the left text of the row's
 * TagLayout. It reuses item_city, the row layout of ProvinceAdapter.
 */
package com.welvozo.lanma.buinessgroup.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.welvozo.common.component.TagLayout
import com.welvozo.lanma.buinessgroup.bean.HotCityBean

/**
 * 城市搜索结果列表适配器。
 */
class SearchCityAdapter() : BaseQuickAdapter<HotCityBean, BaseViewHolder>(R.layout.item_city) {
    override fun convert(holder: BaseViewHolder, item: HotCityBean) {
        holder.getView<TagLayout>(R.id.tagCityName).apply {
            setLeftText(item.cityName)

        }
    }
}
