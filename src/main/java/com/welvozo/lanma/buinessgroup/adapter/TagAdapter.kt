/*
 * Binds each String tag to an item_circle_tag row, showing it as white text on an orange
 * background with the ivCorner icon visible, and reports taps through onItemClick.
 */
package com.welvozo.lanma.buinessgroup.adapter

import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R

class TagAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_circle_tag) {

    /**
     * Called with index 1 when the corner icon is tapped and 0 when the tag text is tapped,
     * together with the tag string; while null, taps do nothing.
     */
    var onItemClick:((index:Int,data:String)->Unit) ?=null

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tvCount,item)
        holder.setTextColor(R.id.tvCount,ContextCompat.getColor(context, R.color.white))
        holder.setBackgroundResource(R.id.tvCount,R.drawable.bg_tag_orange)
        holder.getView<ImageView>(R.id.ivCorner).visibility = View.VISIBLE
        holder.getView<View>(R.id.ivCorner).setOnClickListener {
            onItemClick?.invoke(1,item)
        }
        holder.getView<View>(R.id.tvCount).setOnClickListener {
            onItemClick?.invoke(0,item)
        }
    }
}
