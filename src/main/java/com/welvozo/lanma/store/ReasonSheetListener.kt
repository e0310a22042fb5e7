package com.welvozo.lanma.store

import android.widget.TextView
import com.melmezo.lanma.R
import com.welvozo.lanma.bean.ReasonItem

/**
 * The refund reason picked in the sheet becomes the screen's current reason and shows in its
 * reason row.
 */
class ReasonSheetListener(private val activity: ApplyRefundActivity) : (Int, ReasonItem) -> Unit {

    override fun invoke(position: Int, item: ReasonItem) {
        activity.curReason = item
        activity.findViewById<TextView>(R.id.tvCauseChoose).text = item.reasonText
        activity.updateEnable()
    }
}
