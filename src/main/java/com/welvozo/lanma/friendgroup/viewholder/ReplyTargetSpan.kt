/*
 * Clickable span over the reply-target name, added by BaseViewHolder's comment adapter only for
 * comments that reply to someone. A tap reports the comment through onCommentItemLongClick on the
 * holder's listener, if any. It is drawn exactly like CommentAuthorSpan, without underline, shadow
 * or background.
 */
package com.welvozo.lanma.friendgroup.viewholder

import android.content.Context
import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.melmezo.lanma.R
import com.welvozo.lanma.bean.FriendGroupComment

/**
 * 回复中的目标用户点击 Span
 */
class ReplyTargetSpan(
    private val holder: BaseViewHolder,
    private val comment: FriendGroupComment,
    private val context: Context
) : ClickableSpan() {

    override fun onClick(widget: View) {
        holder.lisener?.onCommentItemLongClick(widget, comment)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = ContextCompat.getColor(context, R.color.color_576B94)
        ds.linkColor = Color.TRANSPARENT
        ds.bgColor = Color.TRANSPARENT
        ds.isUnderlineText = false
        ds.clearShadowLayer()
    }
}
