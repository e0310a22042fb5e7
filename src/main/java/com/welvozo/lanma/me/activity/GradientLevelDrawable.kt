/*
 * Draws a horizontal pill-shaped progress bar driven by the standard Drawable level (0 to 10000).
 * A dark rounded track fills the bounds, then a rounded bar with a three-stop horizontal gradient
 * covers the left fraction given by the level. onLevelChange invalidates so that draw runs again.
 * draw reuses one RectF and caches the gradient shader, keyed on the last drawn width.
 */
package com.welvozo.lanma.me.activity

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import androidx.core.graphics.toColorInt

class GradientLevelDrawable : Drawable() {
    @JvmField
    val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = "#333244".toColorInt() // 背景颜色
    }

    @JvmField
    val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    @JvmField
    val progressRect = RectF()

    /**
     * Width the current shader was built for; it starts at 0, so the first non-zero width always
     * builds a shader.
     */
    @JvmField
    var lastProgressWidth = 0f

    override fun draw(canvas: Canvas) {
        val width = bounds.width().toFloat()
        val height = bounds.height().toFloat()

        // Empty or negative bounds draw nothing.
        if (width <= 0 || height <= 0) return

        // Half the height rounds both ends into semicircles; e.g. height 20 gives radius 10.
        val radius = height / 2f

        // 1. 绘制背景部分，复用 progressRect
        progressRect.set(bounds.left.toFloat(), bounds.top.toFloat(), bounds.right.toFloat(), bounds.bottom.toFloat())
        canvas.drawRoundRect(progressRect, radius, radius, trackPaint)

        // 2. 绘制进度条部分
        // 根据当前 level 计算进度宽度
        val progressWidth = width * level / 10000f
        if (progressWidth <= 0f) {
            return // 进度为0时不绘制
        }
        val progressRight = bounds.left + progressWidth
        progressRect.set(
            bounds.left.toFloat(),
            bounds.top.toFloat(),
            progressRight,
            bounds.bottom.toFloat()
        )
        // 进度宽度变化时才重建渐变
        if (lastProgressWidth != progressWidth) {
            lastProgressWidth = progressWidth

            // The gradient spans only the filled part, so its three colors stretch with the bar
            // and must be rebuilt whenever the width changes.
            progressPaint.shader = LinearGradient(
                /* x0 = */ progressRect.left,
                /* y0 = */ 0f,
                /* x1 = */ progressRect.right,
                /* y1 = */ 0f,
                /* colors = */ intArrayOf(
                    "#FDF7EA".toColorInt(),
                    "#CCE2FC".toColorInt(),
                    "#C2C4FA".toColorInt(),
                ),
                /* positions = */ floatArrayOf(0f, 0.5f, 1f),
                /* tile = */ Shader.TileMode.CLAMP
            )
        }
        canvas.drawRoundRect(progressRect, radius, radius, progressPaint)
    }

    // level 变化时触发重绘
    override fun onLevelChange(level: Int): Boolean {
        invalidateSelf() // 必须调用，否则不会重绘
        return true
    }

    // 下面这些方法必须实现（即使函数体是空的或简单的）
    override fun setAlpha(alpha: Int) {
        trackPaint.alpha = alpha
        progressPaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        trackPaint.colorFilter = colorFilter
        progressPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
