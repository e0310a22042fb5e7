/*
 * Shows each string as a row whose check mark is visible only at the activity's selectedPosition;
 * tapping another row moves that position, saves it, and rebinds both rows.
 */
package com.welvozo.lanma.me.activity

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R

class ChooseVipAdapter(private val activity: FriendGroupClearTimeActivity) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_choose_time) {
	override fun convert(holder: BaseViewHolder, item: String) {
		val days = holder.adapterPosition
		holder.setText(R.id.tvName, item )
		holder.getView<ImageView>(R.id.ivSelect).visibility =
			if (days == activity.selectedPosition) View.VISIBLE else View.GONE
		holder.itemView.setOnClickListener {
			activity.meViewModel.setPayPwdBySmsCode(days.toString())
			if (activity.selectedPosition != days) {
				// The old index is kept before it is overwritten so that both the previously
				// checked row and the new one are rebound.
				val oldPosition = activity.selectedPosition
				activity.selectedPosition = days
				activity.saveSelected(activity.selectedPosition)
				notifyItemChanged(oldPosition)
				notifyItemChanged(activity.selectedPosition)
			}
		}
	}
}
