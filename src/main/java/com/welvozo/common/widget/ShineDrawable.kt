/*
 * Wraps another drawable and sweeps a slanted, semi-transparent white band across it.
 * startShineAnimation drives shinePosition from -shineWidth to 1+shineWidth on a repeating linear
 * animator and invalidates on each step. draw paints the base drawable, then redraws it in an
 * offscreen layer and fills that layer with a gradient using SRC_ATOP, so the band appears only
 * where the base has pixels. stopShineAnimation resets the position to -1, which is outside the
 * drawn range, so only the base is drawn. Alpha, color filter and intrinsic size are delegated to
 * the base drawable.
 */
package com.welvozo.common.widget

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator
import kotlin.math.tan

class ShineDrawable(
    private val baseDrawable: Drawable,
    private val shineDuration: Long = 1500
) : Drawable() {

    /**
     * Fraction of the width where the band's center sits. Values outside -shineWidth..1+shineWidth
     * skip the shine.
     */
    private var shinePosition = -1f
    private val shineWidth = 0.6f // 稍微加宽一点，渐变更柔和
    private val shineAngle = 30f // 倾斜度，亮条看起来是斜的
    private val shinePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var animator: ValueAnimator? = null

    init {
        shinePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
    }

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        if (bounds.isEmpty) return
        // 确保 drawable 绘制在正确的边界内
        baseDrawable.bounds = bounds
        baseDrawable.draw(canvas)
        // This range matches the animator's range, so the band enters and leaves entirely outside
        // the bounds.
        if (shinePosition >= -shineWidth && shinePosition <= 1 + shineWidth) {
            val centerX = bounds.left + bounds.width() * shinePosition

            // 计算倾斜的起点和终点（通过旋转点）
            val offsetY = bounds.height() * tan(Math.toRadians(shineAngle.toDouble())).toFloat() / 2
            // Example: with a width of 200 and shinePosition 0.5, centerX is left+100 and offsetX
            // is 60, so the gradient spans x from 40 to 160 past left. Only the 0.35 to 0.65 stops
            // are non-transparent, so the visible band is 30% of that line.
            val offsetX = bounds.width() * shineWidth / 2
            val x0 = centerX - offsetX
            val y0 = bounds.top - offsetY
            val x1 = centerX + offsetX
            val y1 = bounds.bottom + offsetY

            val gradient = LinearGradient(
                x0,
                y0,
                x1,
                y1,
                // 渐变颜色
                intArrayOf(
                    Color.TRANSPARENT,
                    Color.argb(0, 255, 255, 255),
                    Color.argb(180, 255, 255, 255), // 中间亮条
                    Color.argb(0, 255, 255, 255),
                    Color.TRANSPARENT
                ),
                // 关键位置
                floatArrayOf(
                    0f,
                    0.35f,
                    0.5f,
                    0.65f,
                    1f
                ),
                Shader.TileMode.CLAMP
            )
            shinePaint.shader = gradient
            // The layer isolates the base and the shine, so SRC_ATOP composes against the base's
            // alpha and not against what lies under the drawable. restoreToCount merges the layer
            // back.
            val saveCount =
                canvas.saveLayer(
                    bounds.left.toFloat(),
                    bounds.top.toFloat(),
                    bounds.right.toFloat(),
                    bounds.bottom.toFloat(),
                    null
                )
            baseDrawable.draw(canvas)
            // 绘制光泽效果 - 使用一个矩形覆盖整个区域，依赖SRC_ATOP效果
            canvas.drawRect(
                bounds.left.toFloat(),
                bounds.top.toFloat(),
                bounds.right.toFloat(),
                bounds.bottom.toFloat(),
                shinePaint
            )
            canvas.restoreToCount(saveCount)
        }
    }

    override fun setAlpha(alpha: Int) {
        baseDrawable.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        baseDrawable.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun getIntrinsicWidth(): Int {
        return baseDrawable.intrinsicWidth
    }

    override fun getIntrinsicHeight(): Int {
        return baseDrawable.intrinsicHeight
    }

    fun startShineAnimation() {
        stopShineAnimation()
        // Stopping first ensures no earlier animator keeps updating shinePosition.
        animator = ValueAnimator.ofFloat(-shineWidth, 1 + shineWidth).apply {
            duration = shineDuration
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()

            addUpdateListener { animation ->
                shinePosition = animation.animatedValue as Float
                invalidateSelf()
            }
        }
        animator?.start()
    }

    fun stopShineAnimation() {
        animator?.cancel()
        animator = null
        // -1 lies outside the drawn range, so the next draw shows only the base drawable.
        shinePosition = -1f
        invalidateSelf()
    }

    fun isAnimating(): Boolean {
        // True only while an animator exists and is running.
        return animator?.isRunning == true
    }
}
