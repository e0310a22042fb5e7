/*
 * Marks "全部" on the exchange screen as a link. A tap copies the user's whole points into editNum
 * and puts the cursor at the end. Drawing uses color_00c8ff with no underline and transparent link
 * and background colors.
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

class ExchangeAllSpan(val activity: ExchangeCoinActivity, val bean: UserBean) : ClickableSpan() {

    override fun onClick(widget: View) {
        try {
            // Any exception while filling the field is swallowed, so a failed tap does nothing
            // visible.
            activity.findViewById<EditText>(ViewIds.editNum).setText(bean.points)
            activity.findViewById<EditText>(ViewIds.editNum).setSelection(bean.points.length)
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
