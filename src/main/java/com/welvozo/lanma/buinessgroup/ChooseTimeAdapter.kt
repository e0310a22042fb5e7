/*
 * Binds the period labels and returns the tapped one to whoever started ChooseTimeActivity.
 */
package com.welvozo.lanma.buinessgroup

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R

class ChooseTimeAdapter(val activity: ChooseTimeActivity) :
    BaseQuickAdapter<String, BaseViewHolder>(
        R.layout.item_choose_time,
        null
    ) {


    override fun convert(holder: BaseViewHolder, item: String) {
        val position = holder.adapterPosition
        holder.setText(R.id.tvName, item)
        holder.getView<ImageView>(R.id.ivSelect)
            .setVisibility(if (position == activity.selectedPosition) View.VISIBLE else View.GONE)
        holder.itemView.setOnClickListener {
            val intent = Intent()
            // The label text itself is returned under "areas", not the numeric code the activity
            // was started with.
            intent.putExtra("areas", item)
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }
    }
}
