/*
 * Binds a product card: name, price, points, sales count, merchant, an optional delivery line and
 * the main picture. The delivery line is built from two optional parts, the shipping city and a
 * free-shipping tag, each shown or hidden on its own.
 */
package com.welvozo.lanma.store

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.welvozo.common.component.gatherimage.CustomeCornerImageView
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.common.util.toHttpStr
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.Good

class GoodAdapter: BaseQuickAdapter<Good, BaseViewHolder>(R.layout.item_good) {
    override fun convert(holder: BaseViewHolder, item: Good) {
        holder.setText(R.id.tvName,item.name)
            .setText(R.id.tvMoney,item.minSellPrice)
            .setText(R.id.tvIntegral,"${item.integral}积分")
            .setText(R.id.tvPayNumInfo,"已售${item.salesVolume}")
            .setText(R.id.tvStoreName,item.merchantName ?: "")


        // Blank or null cities become empty, so they count as absent below.
        val deliveryCity = item.deliveryCity?.trim().orEmpty()
        // Only a freeShipping value of 1 produces the tag; any other value leaves it empty.
        val shippingText = if (item.freeShipping == 1) "包邮" else ""
        // The whole row is hidden only when both parts are empty, e.g. a blank city and
        // freeShipping 0.
        holder.itemView.findViewById<LinearLayout>(ViewIds.llDeliveryInfo).visibility =
            if (deliveryCity.isNotEmpty() || shippingText.isNotEmpty()) View.VISIBLE else View.GONE
        holder.itemView.findViewById<TextView>(ViewIds.tvDeliveryCity).apply {
            visibility = if (deliveryCity.isNotEmpty()) View.VISIBLE else View.GONE
            // The text is set even when the view is hidden.
            text = "${deliveryCity}发货"
        }
        holder.itemView.findViewById<TextView>(ViewIds.tvShipping).apply {
            visibility = if (shippingText.isNotEmpty()) View.VISIBLE else View.GONE
            text = shippingText
            // Background and colour are set again on every bind, so recycled views always keep
            // this style.
            setBackgroundResource(R.drawable.bg_good_shipping_free)
            setTextColor(Color.parseColor("#FF3C00"))

        }

        // The URL goes through toHttpStr before loading, with a default picture resource as the
        // placeholder.
        GlideEngine.loadImage(holder.itemView.findViewById<CustomeCornerImageView>(ViewIds.ivPic), item.mainPicUrl.toHttpStr(),
            R.drawable.icon_defalut_picture)
    }
}
