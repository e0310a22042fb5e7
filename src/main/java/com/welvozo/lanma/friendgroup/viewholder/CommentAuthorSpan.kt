/*
 * Clickable span that BaseViewHolder's comment adapter places over a comment's author name. A tap
 * reports the comment through onCommentItemClick on the holder's listener, if one is set. The name
 * is drawn in color_576B94 with no underline, shadow or background.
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

class CommentAuthorSpan(
    private val holder: BaseViewHolder,
    private val comment: FriendGroupComment,
    private val context: Context
) : ClickableSpan() {

    override fun onClick(widget: View) {
        holder.lisener?.onCommentItemClick(widget, comment)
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
