/*
 * Draws a glass-style rounded panel behind the FrameLayout's children. The layers are a blurred
 * drop shadow, a translucent fill, a texture bitmap of stacked radial gradients, a blurred inner
 * stroke and a highlight arc along the left and top edges, with the children drawn last. The
 * texture bitmap is sized to the view. It is built in generateDistortionShader on size change, on
 * attach when absent and from the distortion setters, and it is released on detach. Color setters
 * copy their value into the matching Paint, so property and Paint stay in step. The view draws in
 * a software layer, where BlurMaskFilter takes effect.
 */
package com.welvozo.common.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RadialGradient
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.FrameLayout
import com.welvozo.common.R
import kotlin.jvm.JvmOverloads

/**
 * LiquidGlassLayout 可复用容器
 *
 * 支持属性：
 * - glassCornerRadius: 圆角弧度
 * - glassDistortionScale: 扭曲强度
 * - glassNoiseFrequency: 噪波频率
 * - glassColor: 底色
 * - glassSpecularColor: 高光颜色
 *
 * XML 示例：
 * <com.welvozo.common.widget.LiquidGlassLayout
 *     android:layout_width="wrap_content"
 *     android:layout_height="wrap_content"
 *     app:glassCornerRadius="50dp"
 *     app:glassDistortionScale="20"
 *     app:glassNoiseFrequency="0.01"
 *     app:glassColor="#88FFFFFF"
 *     app:glassSpecularColor="#CCFFFFFF">
 *     <TextView ... />
 * </com.welvozo.common.widget.LiquidGlassLayout>
 */
class LiquidGlassLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // --- 属性值 ---
    var glassCornerRadius: Float = 50f
        set(value) {
            // The radius is only read at draw time, so invalidating is enough.
            field = value
            invalidate()
        }

    var distortionScale: Float = 20f
        set(value) {
            field = value
            // Before layout the width is 0, so the rebuild returns at once and onSizeChanged
            // builds the texture later.
            generateDistortionShader()
            invalidate()
        }

    var noiseFrequency: Float = 0.01f
        set(value) {
            field = value
            generateDistortionShader()
            invalidate()
        }

    var glassColor: Int = Color.argb(64, 255, 255, 255)
        set(value) {
            field = value
            // 同步到 glassPaint
            glassPaint.color = field
            invalidate()
        }

    var specularColor: Int = Color.argb(191, 255, 255, 255)
        set(value) {
            field = value
            // 同步到 specularTopPaint
            specularTopPaint.color = field
            invalidate()
        }

    // --- Paint ---
    private val glassPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // A property initializer does not run its setter, so this starting color is set to match
        // the glassColor default.
        color = Color.argb(64, 255, 255, 255)
    }
    private val specularTopPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 1.5f
        color = Color.argb(191, 255, 255, 255)
    }
    /**
     * A 6px stroke that the 4px blur set in init softens into a glow.
     */
    private val innerGlowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 6f
        color = Color.argb(100, 255, 255, 255)
    }
    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.argb(40, 0, 0, 0)
    }
    /**
     * Gets the BitmapShader made from the texture each time generateDistortionShader runs.
     */
    private val distortPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    // 噪波纹理 Shader
    private var noiseBitmap: Bitmap? = null
    private var noiseShader: android.graphics.BitmapShader? = null

    // 预分配可复用的 Path 和 RectF
    private val rectF = RectF()
    private val path = Path()
    private val clipPath = Path()

    init {
        // Clears the no-draw flag that a ViewGroup sets by default, so the view takes part in
        // drawing.
        setWillNotDraw(false)
        // 使用软件图层绘制
        setLayerType(LAYER_TYPE_SOFTWARE, null)

        // attrs is null when the view is built in code, and then the defaults stay. getDimension
        // returns pixels, so a 50dp radius becomes 150 at density 3, while the fallback 50f is
        // already in pixels.
        attrs?.let {
            val ta = context.obtainStyledAttributes(it, R.styleable.LiquidGlassLayout)
            glassCornerRadius = ta.getDimension(R.styleable.LiquidGlassLayout_glassCornerRadius, 50f)
            distortionScale = ta.getFloat(R.styleable.LiquidGlassLayout_glassDistortionScale, 20f)
            noiseFrequency = ta.getFloat(R.styleable.LiquidGlassLayout_glassNoiseFrequency, 0.01f)
            glassColor = ta.getColor(R.styleable.LiquidGlassLayout_glassColor, Color.argb(64, 255, 255, 255))
            specularColor = ta.getColor(R.styleable.LiquidGlassLayout_glassSpecularColor, Color.argb(191, 255, 255, 255))
            // The TypedArray has to be recycled after its values are read.
            ta.recycle()
        }

        // 阴影模糊
        shadowPaint.maskFilter = BlurMaskFilter(15f, BlurMaskFilter.Blur.NORMAL)
        innerGlowPaint.maskFilter = BlurMaskFilter(4f, BlurMaskFilter.Blur.NORMAL)
    }

    // --- 软件着色器实现：用 BitmapShader 模拟扭曲纹理 ---
    private fun generateDistortionShader() {
        val w = width
        val h = height
        // Bitmap.createBitmap throws on a zero size, so the build waits until the view has a size.
        if (w <= 0 || h <= 0) return

        // 生成纹理作为扭曲效果的基础
        noiseBitmap?.recycle()
        // An ARGB_8888 bitmap takes 4 bytes per pixel, so a 300x200 view allocates 240,000 bytes
        // for each rebuild.
        noiseBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(noiseBitmap!!)
        val paint = Paint()

        // 叠加 4 层半透明白色径向渐变，圆心沿水平方向依次右移、垂直方向交替上下
        val colors = intArrayOf(
            Color.argb(30, 255, 255, 255),
            Color.argb(10, 255, 255, 255),
            Color.argb(20, 255, 255, 255),
            Color.argb(5, 255, 255, 255),
            Color.argb(25, 255, 255, 255),
        )
        // For w=300 and h=200 the centers are (60,60), (120,140), (180,60) and (240,140), each
        // with radius 180. The alphas are 30, 10, 20 and 5, each fading to transparent.
        for (i in 0 until 4) {
            paint.shader = RadialGradient(
                w * (0.2f + i * 0.2f),
                h * (0.3f + (i % 2) * 0.4f),
                w * 0.6f,
                colors[i % colors.size],
                Color.TRANSPARENT,
                Shader.TileMode.CLAMP
            )
            // Each pass fills the whole bitmap, so the four gradients blend on top of one another.
            canvas.drawRect(0f, 0f, w.toFloat(), h.toFloat(), paint)
        }

        noiseShader = android.graphics.BitmapShader(
            noiseBitmap!!,
            Shader.TileMode.CLAMP,
            Shader.TileMode.CLAMP
        )
        // 复用 distortPaint，仅更新 shader
        distortPaint.shader = noiseShader
    }

    // --- 边缘高光：模拟玻璃厚度 ---
    private fun drawSpecularEdge(canvas: Canvas, w: Float, h: Float) {
        // 左侧及左上角高光弧线，复用预分配的 path
        path.reset()
        // The path starts at the bottom of the left straight edge and is inset 1px, so the stroke
        // stays inside the view.
        path.moveTo(1f, h - glassCornerRadius)
        path.lineTo(1f, glassCornerRadius)
        // The 180° start and 90° sweep trace the top-left corner, and because forceMoveTo is false
        // the arc joins the line.
        path.arcTo(RectF(1f, 1f, 2 * glassCornerRadius, 2 * glassCornerRadius), 180f, 90f, false)
        path.lineTo(w - glassCornerRadius, 1f)
        // The arc from 270° to 315° covers only half of the top-right corner. With radius 50 and
        // w=300, the top line ends at x=250.
        path.arcTo(
            RectF(w - 2 * glassCornerRadius, 1f, w - 1f, 2 * glassCornerRadius),
            270f, 45f, false
        )
        canvas.drawPath(path, specularTopPaint)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The bitmap is null after a detach, so reattaching at a known size restores it.
        if (noiseBitmap == null) generateDistortionShader()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // 释放噪波 Bitmap
        noiseBitmap?.recycle()
        // After detach no texture is drawn until reattach, onSizeChanged or a distortion setter rebuilds it.
        noiseBitmap = null
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The texture is rebuilt whenever the view size changes, so it keeps matching the view's
        // dimensions.
        if (w > 0 && h > 0) generateDistortionShader()
    }

    // --- 绘制 ---
    override fun dispatchDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()

        rectF.set(0f, 0f, w, h)

        // 1. 落影（软阴影）
        val shadowRect = RectF(4f, 6f, w - 4f, h + 4f)
        // The shadow is offset 4px right and 6px down and drawn before the clip, so it can show
        // below the glass.
        canvas.drawRoundRect(shadowRect, glassCornerRadius, glassCornerRadius, shadowPaint)

        // 2. 玻璃体：裁剪为圆角矩形
        canvas.save()
        clipPath.reset()
        clipPath.addRoundRect(rectF, glassCornerRadius, glassCornerRadius, Path.Direction.CW)
        // Clipping to the rounded rect keeps the square texture bitmap out of the corners.
        canvas.clipPath(clipPath)

        // 底色（glassColor 半透明）
        canvas.drawRoundRect(rectF, glassCornerRadius, glassCornerRadius, glassPaint)

        // 噪波纹理
        noiseBitmap?.let { bm ->
            canvas.drawBitmap(bm, 0f, 0f, null)
        }
        // Restoring removes the clip, so the strokes and children after it are not cut to the
        // rounded shape.
        canvas.restore()

        // 3. 内部提亮：坐标内缩 3px
        rectF.set(3f, 3f, w - 3f, h - 3f)
        // The radius shrinks by 3 to match the 3px inset, so the glow stays concentric with the
        // outer edge.
        canvas.drawRoundRect(rectF, glassCornerRadius - 3, glassCornerRadius - 3, innerGlowPaint)

        // 4. 边缘高光
        drawSpecularEdge(canvas, w, h)

        // 5. 子视图内容
        super.dispatchDraw(canvas)
    }
}
