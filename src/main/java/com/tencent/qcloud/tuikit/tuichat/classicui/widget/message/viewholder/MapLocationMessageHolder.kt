/*
 * Binds a map location message into its chat row by removing the bubble background and padding,
 * filling the title and address lines from the message's location, and loading a static map image
 * for those coordinates into the cover view. Tapping the content opens a location screen through
 * TUICore, with the location passed as a serializable extra. When the location is null, nothing is
 * filled in and a tap does nothing.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder
import com.tencent.qcloud.tuikit.tuichat.R
import com.tencent.qcloud.tuikit.tuichat.bean.message.MapLocationMessageBean
import com.welvozo.common.component.gatherimage.CustomeCornerImageView
import com.welvozo.common.component.imageEngine.impl.GlideEngine

class MapLocationMessageHolder(itemView: View) : MessageContentHolder<TUIMessageBean>(itemView) {
    private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
    private val tvDesc: TextView = itemView.findViewById(R.id.tvDesc)
    private val ivMapCover: CustomeCornerImageView = itemView.findViewById(R.id.ivMapCover)

    override fun getVariableLayout(): Int = R.layout.message_adapter_content_maplocation

    override fun layoutVariableViews(msg: TUIMessageBean, position: Int) {
        msgArea.background = null
        msgArea.setPadding(0, 0, 0, 0)
        // The listener casts and reads the location again at tap time from the message captured by
        // this binding, so a recycled holder opens the message bound last.
        msgContentFrame.setOnClickListener {
            val mapLocation = (msg as MapLocationMessageBean).mapLocation
            mapLocation?.let {
                TUICore.startActivity("ShowMapLocationActivity", Bundle().apply { putSerializable("mapLocation", mapLocation) })
            }
        }
        val mapLocation = (msg as MapLocationMessageBean).mapLocation
        mapLocation?.let {
            tvTitle.text = it.address
            // Null province or city parts become empty text; for example, a null province, city
            // "X" and sub-address "Y" give "XY".
            tvDesc.text = (it.provinceName ?: "") + (it.cityName ?: "") + it.subAddress
            // Longitude comes before latitude, both for the map centre and for the single marker,
            // with zoom 17 and a 400 by 200 image size.
            val url = "https://restapi.amap.com/v3/staticmap?" +
                    "location=${it.longitude},${it.latitude}" +
                    "&zoom=17" +
                    "&size=400*200" +
                    "&markers=mid,,A:${it.longitude},${it.latitude}" +
                    "&key=YOUR_AMAP_KEY"
            GlideEngine.loadImage(ivMapCover, url)
        }
    }
}
