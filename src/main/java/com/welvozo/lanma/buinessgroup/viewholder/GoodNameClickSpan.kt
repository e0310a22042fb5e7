/*
 * Makes the goods name inside post text clickable, opening the goods detail screen with the id
 * from goodsSpuInfoForPostingVo passed as goodId.
 */
package com.welvozo.lanma.buinessgroup.viewholder

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.melmezo.lanma.R
import com.welvozo.lanma.bean.BuinessGroupPost
import com.welvozo.lanma.store.GoodDetailActivity

class GoodNameClickSpan(val context: Context, val post: BuinessGroupPost):ClickableSpan(){
    override fun onClick(widget: View) {
        context.startActivity(Intent(context, GoodDetailActivity::class.java).apply {
            putExtra("goodId",post.goodsSpuInfoForPostingVo?.id)
        })
    }

    /**
     * Replaces the default link look with the color_00c8ff colour, no underline, no shadow, and
     * transparent link and background colours.
     */
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = ContextCompat.getColor(context, R.color.color_00c8ff)
        ds.linkColor = Color.TRANSPARENT
        ds.bgColor = Color.TRANSPARENT
        ds.isUnderlineText = false
        ds.clearShadowLayer()
    }

}
