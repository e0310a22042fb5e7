/*
 * Lists provinces by putting each AreaBean's label into the left text of the row's TagLayout. It
 * uses the same item_city row layout as SearchCityAdapter.
 */
package com.welvozo.lanma.buinessgroup.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.welvozo.common.component.TagLayout
import com.welvozo.lanma.buinessgroup.bean.AreaBean

/**
 * 省份列表适配器。
 */
class ProvinceAdapter() : BaseQuickAdapter<AreaBean, BaseViewHolder>(R.layout.item_city) {
    override fun convert(holder: BaseViewHolder, item: AreaBean) {
        holder.getView<TagLayout>(R.id.tagCityName).apply {
            setLeftText(item.label)
        }
    }
}
