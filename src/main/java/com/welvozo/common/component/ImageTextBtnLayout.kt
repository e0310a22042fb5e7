/*
 * Builds a vertical, centred button by inflating layout_image_text_btn into itself, then filling
 * its icon and label from the XML attributes.
 */
package com.welvozo.common.component

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.welvozo.common.R

/**
 * A button of an icon over a line of text, both set in XML through icon_id and text.
 */
class ImageTextBtnLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        View.inflate(context, R.layout.layout_image_text_btn, this)
        // When the view is created from code with no attributes, the icon and label stay as the
        // inflated layout has them.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.ImageTextBtnLayout)
            val iconId = typedArray.getResourceId(R.styleable.ImageTextBtnLayout_icon_id, 0)
            // A missing icon_id reads as 0, which keeps the layout's own image. A missing text
            // reads as null, which leaves the label empty.
            if (iconId != 0) {
                findViewById<ImageView>(R.id.ivIcon).setImageResource(iconId)
            }
            findViewById<TextView>(R.id.tvName).text = typedArray.getString(R.styleable.ImageTextBtnLayout_text)
            // The typed array is recycled once it has been read.
            typedArray.recycle()
        }
    }
}
