/*
 * Custom view that draws one rounded vertical bar per VIP level, rising from left to right, with a
 * level label under each bar and its experience value above it. It then draws a line of dots over
 * the bars that marks progress toward the current level. Callers feed it through setDatas,
 * setVipLevel and setCurHead; each stores its value and schedules a redraw, so they may be called
 * in any order, and onDraw draws nothing until a non-empty list is set. The bar whose level equals
 * the current level gets the avatar, cropped to a circle by getRealHead, placed above its dot.
 */
package com.welvozo.lanma.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.welvozo.lanma.bean.VipInfoItem

class VipLevelView:View {
    /**
     * Levels in display order, left to right; null or empty makes onDraw draw nothing.
     */
    private var datas:List<VipInfoItem>? = null
    /**
     * Items whose vipLevel is above this value are drawn inactive, the rest active; a value of 0
     * or below also greys the starting dot.
     */
    private var vipLevel = 0

    private var curHead:Bitmap? = null

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    private val paint by lazy{
        return@lazy Paint(Paint.ANTI_ALIAS_FLAG)
    }

    /**
     * Bar width and dot diameter are equal, so a dot center at curX + dotSize/2 sits on its bar's
     * center line.
     */
    private var itemWidth = 20
    private var dotSize = 20

    private var inactiveColor = Color.parseColor("#F0EDE9")
    private var activeColor = Color.parseColor("#FBD9A4")

    private val bottomMargin = 5f

    private val textGap = 5f

    private var vipLevelColor = Color.BLACK

    private var vipLevelTextSize = 30f

    private val vipLevelRect:Rect by lazy { Rect() }

    /**
     * Color and text size are read once, on first access.
     */
    private val vipLevelPaint by lazy { Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = vipLevelColor
        this.textSize = vipLevelTextSize
    }}

    private var topExperienceColor = Color.YELLOW

    private var topExperienceTextSize = 30f

    private val topExperiencePaint by lazy {
        return@lazy Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = topExperienceColor
            this.textSize = topExperienceTextSize
        }
    }

    private val topExperienceRect by lazy {
        return@lazy Rect()
    }

    private val bitPaint by lazy{
        return@lazy Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = Color.YELLOW
        }
    }

    private val ovalPaint by lazy {
        return@lazy Paint(Paint.ANTI_ALIAS_FLAG)
    }

    /**
     * Side in pixels of the square avatar; it is also subtracted when sizing the tallest bar in
     * onDraw.
     */
    private val headSize = 50

    /**
     * Returns a new headSize square holding an opaque filled oval on transparency, used as the
     * DST_IN mask in getRealHead.
     */
    fun getHeadOval():Bitmap {
        val outBitmap = Bitmap.createBitmap(headSize, headSize, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(outBitmap)
        canvas.drawOval(0f, 0f, headSize.toFloat(), headSize.toFloat(), ovalPaint)
        canvas.save()
        return outBitmap
    }


    /**
     * Scales curHead to headSize by headSize, stretching it if its aspect ratio differs, then
     * keeps only the pixels inside the oval mask. Returns null when no avatar is set; each call
     * allocates a new result bitmap and a new mask.
     */
    fun getRealHead():Bitmap? {
        curHead?.let {
            val bit = Bitmap.createBitmap(headSize, headSize, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bit)
            val matrix = Matrix()
            matrix.postScale(headSize.toFloat() / it.width, headSize.toFloat() / it.height)
            canvas.drawBitmap(it, matrix, bitPaint)
            // 用圆形遮罩裁剪头像
            bitPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
            canvas.drawBitmap(getHeadOval(), 0f, 0f, bitPaint)
            // Clearing the mode makes the next call's first drawBitmap copy the avatar instead of
            // masking it.
            bitPaint.xfermode = null
            return bit
        }
        return null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        datas?.takeIf { d -> d.isNotEmpty() }?.let {
            // Integer gap so that n bars and n+1 equal gaps fill the width. Example: width 1080, 4
            // items, itemWidth 20 gives (1080-80)/5 = 200, so bars start at x 200, 420, 640, 860.
            val marginHor = (width - itemWidth * it.size) / (it.size + 1)
            // Dot centers for the current level (left), the last item (right) and the first item
            // (start); leftNeed stays 0,0 unless the current level is a middle item.
            var leftNeedX = 0f
            var leftNeedY = 0f
            var rightNeedX = 0f
            var rightNeedY = 0f
            var startLineX = 0f
            var startLineY = 0f

            it.forEachIndexed { index, vipInfoItem ->
                val levelIndex = index + 1
                val color = if (vipInfoItem.vipLevel > vipLevel) inactiveColor else activeColor
                paint.color = color
                val curLevel = if(vipInfoItem.vipLevel == 8) "靓" else "LV" + vipInfoItem.vipLevel.toString()
                vipLevelPaint.getTextBounds(curLevel, 0, curLevel.length, vipLevelRect)
                val vipExp = vipInfoItem.vipExperience.toString()
                topExperiencePaint.getTextBounds(vipExp, 0, vipExp.length, topExperienceRect)
                val curX = (levelIndex * marginHor + index * itemWidth).toFloat()
                val j = (it.size - 1).toFloat()/(it.size).toFloat()
                // Bar tops step evenly from height*(n-1)/n for the first item up to
                // dotSize+headSize+90+text height for the last, leaving room above for dots and
                // avatar. Example: height 600, 4 items, text height 20: 450 and step
                // (450-20-50-90-20)/3 = 90 give tops 450, 360, 270, 180.
                val curY = height * j - index * ((height * j - dotSize -headSize -90 - topExperienceRect.height())/(it.size -1))
                // All bars share one bottom, two label heights plus textGap above bottomMargin;
                // corner radius itemWidth/2 rounds the ends fully.
                canvas?.drawRoundRect(curX, curY, curX + itemWidth, height - bottomMargin - vipLevelRect.height() * 2 - textGap, itemWidth/2f, itemWidth/2f, paint)
                val levelX = curX + itemWidth/2
                // Labels share one baseline and are centered under their bar; the experience value
                // is centered one text height above the bar top.
                val levelY = height - bottomMargin - vipLevelRect.height()
                canvas?.drawText(curLevel, levelX - vipLevelRect.width()/2, levelY, vipLevelPaint)
                canvas?.drawText(vipExp, levelX - topExperienceRect.width()/2, curY - topExperienceRect.height(), vipLevelPaint)

                // Each dot's top is text height + 2*dotSize + 20 above its bar top, so the dot row
                // climbs with the bars.
                when(index) {
                    0 -> {
                        paint.color = activeColor
                        val x = curX + dotSize / 2
                        startLineX = x
                        // The start point is stored as the dot center; its dot is drawn after the
                        // loop.
                        val y = curY - topExperienceRect.height() - dotSize * 2 - 20 + dotSize/2
                        startLineY = y
                    }

                    it.size-1 -> {
                        val x = curX + dotSize / 2
                        rightNeedX = x
                        val y = curY - topExperienceRect.height() - dotSize * 2 - 20
                        rightNeedY = y + dotSize / 2
                        // Drawn in the last bar's color; the single-line branch after the loop
                        // draws it again.
                        canvas?.drawOval(curX, y, curX + dotSize, y + dotSize, paint)
                    }
                }
                // Middle items record the current-level point; a match on the first or last item
                // leaves leftNeed at 0,0, which later selects the single-line branch.
                if (vipInfoItem.vipLevel == vipLevel) {
                    val x = curX + dotSize / 2
                    val y = curY - topExperienceRect.height() - dotSize * 2 - 20
                    when(index) {
                        0 -> {
                        }

                        it.size-1 -> { }

                        else -> {
                            leftNeedX = x
                            leftNeedY = y + dotSize / 2
                        }
                    }


                    // The avatar is centered on the dot's x; with a 50 pixel head, 50*3/2 = 75
                    // puts its top 75 and its bottom 25 pixels above the dot center.
                    val head = getRealHead()
                    head?.let { bitmap ->
                        canvas?.drawBitmap(bitmap, curX + dotSize/2 - bitmap.width/2, y + dotSize/2 - bitmap.height * 3 / 2, paint)
                    }
                }
            }

            // Stroke width affects only the connecting lines; bars, dots and text use the fill
            // style.
            paint.strokeWidth = 2f

            // No middle item matched, so one start-to-end line is drawn. It is active only when
            // the level is above 0 and differs from the first item's level, such as at the last
            // level or at a level matching no item.
            if ((leftNeedX == 0f && leftNeedY == 0f)) {
                paint.color = if(vipLevel == it[0].vipLevel || vipLevel <= 0) inactiveColor else activeColor
                canvas?.drawLine(startLineX, startLineY, rightNeedX, rightNeedY, paint)
                paint.color = if(vipLevel <=0) inactiveColor else activeColor
                canvas?.drawOval(startLineX - dotSize/2, startLineY - dotSize/2, startLineX - dotSize/2+dotSize, startLineY - dotSize/2+dotSize, paint)
                // The end dot is active only when the current level is the last item's level.
                paint.color = if(vipLevel == it.last().vipLevel) activeColor else inactiveColor
                canvas?.drawOval(rightNeedX - dotSize/2, rightNeedY - dotSize/2, rightNeedX - dotSize/2+dotSize, rightNeedY - dotSize/2+dotSize, paint)
                // Leaves only the let block, skipping the two-segment drawing below.
                return@let
            }
            // The current level is a middle item: the segment ahead of it is inactive, the one
            // behind it active, and the start and current dots are active; dots follow the lines
            // so they cover the line ends.
            paint.color = inactiveColor
            canvas?.drawLine(leftNeedX, leftNeedY, rightNeedX, rightNeedY, paint)
            paint.color = activeColor
            canvas?.drawLine(startLineX, startLineY, leftNeedX, leftNeedY, paint)
            canvas?.drawOval(startLineX - dotSize/2, startLineY - dotSize/2, startLineX - dotSize/2+dotSize, startLineY - dotSize/2+dotSize, paint)
            canvas?.drawOval(leftNeedX - dotSize/2, leftNeedY - dotSize/2, leftNeedX - dotSize/2+dotSize, leftNeedY - dotSize/2+dotSize, paint)
        }
    }

    /**
     * Each setter stores its value and calls postInvalidate, which schedules onDraw and may be
     * called off the UI thread.
     */
    fun setCurHead(bitmap: Bitmap) {
        curHead = bitmap
        postInvalidate()
    }

    fun setDatas(newDatas:List<VipInfoItem>) {
        datas = newDatas
        postInvalidate()
    }

    fun setVipLevel(level:Int) {
        vipLevel = level
        postInvalidate()
    }

}
