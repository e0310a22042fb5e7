/*
 * RecyclerView whose measured height is capped at the bobMaxHeight attribute: it still shrinks to
 * its content but never reports more than the cap.
 */
package com.welvozo.common.util

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.welvozo.common.R

/**
 * 可限制最大高度的 RecyclerView
 */
class MaxHeightRecyclerView : RecyclerView {

    /**
     * Zero or less means no cap; the context-only constructor never calls init, so it stays 0.
     */
    private var mMaxHeight = 0

    constructor(context: Context) : super(context)

    private fun init(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView)
        mMaxHeight = typedArray.getLayoutDimension(R.styleable.MaxHeightRecyclerView_bobMaxHeight, mMaxHeight)
        typedArray.recycle()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
        // Clamps after normal measuring, e.g. 800px of content with a 500px cap reports 500px at
        // the same width.
        if (mMaxHeight > 0 && measuredHeight > mMaxHeight) {
            setMeasuredDimension(measuredWidth, mMaxHeight)
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }
}
