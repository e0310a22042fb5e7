/*
 * Shows each POI's title and snippet, and shows the check image only on the row at choosePosition,
 * which the activity sets before calling notifyDataSetChanged.
 */
package com.welvozo.lanma.friendgroup.activity

import android.widget.ImageView
import com.amap.api.services.core.PoiItemV2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.welvozo.common.util.visibilty
import com.welvozo.lanma.ViewIds

class PoiAdapter: BaseQuickAdapter<PoiItemV2, BaseViewHolder>(R.layout.item_poi) {

    var choosePosition = 0

    override fun convert(holder: BaseViewHolder, item: PoiItemV2) {
        holder.setText(R.id.tvName, item.title)
            .setText(R.id.tvDesc, item.snippet)

        val ivChoose = holder.itemView.findViewById<ImageView>(ViewIds.ivChoose)
        // Compares against the holder's absolute position, so after choosePosition changes every
        // row needs rebinding.
        ivChoose.visibilty(choosePosition == holder.absoluteAdapterPosition)
    }
}
