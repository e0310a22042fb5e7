/*
 * Extends the base row for posts that carry goods. After the base binding it loads the goods main
 * picture and the points text. It then replaces the content text with the goods name followed by
 * the post content, with the name part made clickable through GoodNameClickSpan.
 */
package com.welvozo.lanma.buinessgroup.viewholder

import textlink.TextLinkHelper
import android.graphics.Color
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.group.listener.BusinessGroupClickListener
import com.melmezo.lanma.R
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.BuinessGroupPost

class GoodViewHolder(itemView: View, showDelete: Boolean,onActionClickListener: BusinessGroupClickListener?,onlyDeleteSelf: Boolean = false) : BaseViewHolder(itemView,showDelete,onActionClickListener,onlyDeleteSelf) {
    override fun convert(position: Int, buinessGroupPost: BuinessGroupPost?) {
        super.convert(position, buinessGroupPost)
        itemView.context.let { context ->
            buinessGroupPost?.let {
                GlideEngine.loadImage(itemView.findViewById<ImageView>(R.id.ivMainPic), it.goodsSpuInfoForPostingVo?.mainPicUrl?:"")
                itemView.findViewById<TextView>(R.id.tvPints).text = "${"分销可获得"}${it.goodsSpuInfoForPostingVo?.points}${"积分"}"
                // The span covers only the name prefix, so a name of length 5 spans indices 0 to
                // 5. With no name the span is empty.
                val ssb = SpannableStringBuilder("${it.goodsSpuInfoForPostingVo?.name}${it.content}")
                ssb.setSpan(
                    GoodNameClickSpan(context, it),
                    0, it.goodsSpuInfoForPostingVo?.name?.length ?: 0,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                itemView.findViewById<TextView>(ViewIds.tvContent).let {
                    // LinkMovementMethod is what lets the TextView pass taps to the ClickableSpan.
                    // The transparent highlight hides the press highlight.
                    it.movementMethod = LinkMovementMethod.getInstance()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        it.defaultFocusHighlightEnabled = false
                    }
                    it.highlightColor = Color.TRANSPARENT
                    it.text = ssb
                }
                // Linkifies again because the base call's linkify was applied to text that has
                // just been replaced.
                TextLinkHelper.linkify(itemView.findViewById<TextView>(ViewIds.tvContent))


            }

        }

    }
}
