/*
 * Turns vertical finger drags on an image into step-by-step distance reports, and short, nearly
 * still touches into clicks. A press records its time and screen position. Each move sends the
 * listener only the travel since the previous event. A release or cancel ends the gesture as
 * either a click or an onUp call.
 */
package com.welvozo.common.component

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatImageView

import kotlin.math.abs

class FaceDrawerView:AppCompatImageView {

    /**
     * Holds the last rawY seen, so each move reports a delta rather than the total since the
     * press.
     */
    private var beforeY = 0f
    /**
     * Press position, kept separate from beforeY so the click test measures total travel.
     */
    private var downY = 0f

    private var downTime = 0L

    var onMoveListener: OnMoveListener? = null

    interface OnMoveListener {
        fun onMove(distance: Float)
        fun onUp()
    }

    constructor(context: Context): super(context)
    constructor(context: Context, attributeSet: AttributeSet?): super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int): super(context, attributeSet, defStyleAttr)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when(event?.action) {
            MotionEvent.ACTION_DOWN -> {
                downTime = System.currentTimeMillis()
                beforeY = event.rawY
                downY = event.rawY
            }
            // A cancel always goes to onUp, since the click test needs ACTION_UP; an up after 600
            // ms, or with 15 px of travel, also goes there.
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                // A short touch with almost no vertical travel counts as a click
                if (event.action == MotionEvent.ACTION_UP && System.currentTimeMillis() - downTime < 500 && abs(event.rawY - downY) < 10) {
                    performClick()
                } else {
                    onMoveListener?.onUp()
                }
            }
            MotionEvent.ACTION_MOVE -> {
               // rawY is screen-based, so 300 then 312 reports 12, positive downward.
               onMoveListener?.onMove(event.rawY - beforeY)
               beforeY = event.rawY
            }
        }
        // Returning true for every event, including null, keeps the rest of the gesture coming to
        // this view.
        return true
    }


}
