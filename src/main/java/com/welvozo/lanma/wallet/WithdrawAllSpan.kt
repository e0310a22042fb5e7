/*
 * Marks "全部提现" on the withdraw screen as a link. A tap copies the user's whole points into
 * editContent, which fires the activity's TextWatcher, so the withdraw button's enabled state is
 * worked out again. The link is drawn in color_00c8ff, without underline or background.
 */
package com.welvozo.lanma.wallet

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.melmezo.lanma.R
import com.welvozo.common.component.bean.UserBean
import com.welvozo.lanma.ViewIds

class WithdrawAllSpan(val activity: ApplyWithdrawActivity, val bean: UserBean) : ClickableSpan() {

    override fun onClick(widget: View) {
        try {
            // Exceptions here are swallowed, so a failed tap leaves no visible effect.
            activity.findViewById<EditText>(ViewIds.editContent).setText(bean.points)
            activity.findViewById<EditText>(ViewIds.editContent).setSelection(bean.points.length)
        } catch (e: Exception) {
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = ContextCompat.getColor(activity, R.color.color_00c8ff)
        ds.linkColor = Color.TRANSPARENT
        ds.bgColor = Color.TRANSPARENT
        ds.isUnderlineText = false
        ds.clearShadowLayer()
    }
}
