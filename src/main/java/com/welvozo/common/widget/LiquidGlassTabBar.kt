/*
 * Draws a frosted, rippled glass panel. When the background is flagged dirty, it renders the
 * window's decor view at quarter size into an offscreen bitmap, blurs it with RenderScript, shifts
 * its pixels through a two-channel noise map, then scales the result back up inside a rounded
 * clip. The noise map is built from layered gradient noise whenever the view gets a size, or on
 * attach if it is missing, and is then lightly blurred. A pre-draw listener sets the dirty flag,
 * and onDraw runs the capture pipeline only while it is set. The bitmaps and RenderScript objects
 * are released on detach and rebuilt on attach or resize.
 */
package com.welvozo.common.widget

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver

class LiquidGlassTabBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // ================== 1. 可调节参数 ==================
    
    // 圆角半径（像素，默认28）
    var cornerRadius: Float = 28f
        set(value) { field = value; invalidate() }
    
    // 背景模糊半径 (1-25)
    var blurRadius: Float = 15f
        set(value) { 
            // RenderScript's intrinsic blur accepts radii only in 1..25, so out-of-range values
            // are clamped here; the capture step clamps again before use.
            field = value.coerceIn(1f, 25f)
            invalidate()
        }
    
    // 扭曲强度（噪声位移缩放）
    var distortionScale: Float = 12f
        set(value) { field = value; invalidate() }
    
    // 噪声频率（控制扭曲纹理密度）
    var noiseFrequency: Float = 0.015f
        set(value) { field = value; invalidate() }

    // ================== 2. 性能相关常量 ==================
    
    private val downsampleFactor = 4f  // 降采样系数，平衡性能与质量

    // ================== 3. 画笔定义 ==================
    
    // 底色画笔
    private val glassPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.argb(64, 255, 255, 255)
    }
    
    // 边框高光画笔
    private val specularPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 1.5f
        color = Color.argb(191, 255, 255, 255)
    }
    
    // 内边光晕画笔
    private val innerGlowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 8f
        color = Color.argb(120, 255, 255, 255)
    }
    
    // 阴影画笔
    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.argb(50, 0, 0, 0)
    }

    // ================== 4. 位图资源 ==================
    
    private var captureBitmap: Bitmap? = null    // 原始屏幕捕获
    /**
     * The capture, blurred and distorted bitmaps always share one size, width/4 by height/4, and
     * are recreated together when that size changes.
     */
    private var blurredBitmap: Bitmap? = null     // 模糊后的背景
    private var distortedBitmap: Bitmap? = null   // 噪声扭曲后的最终结果
    /**
     * Built at the same downsampled size as the capture bitmaps, which applyDistortion relies on
     * because it indexes both pixel arrays with one width.
     */
    private var noiseBitmap: Bitmap? = null       // 噪声图
    
    // ================== 5. 状态控制 ==================
    
    private var isRendering = false
    /**
     * Starts true, so the first draw with a non-zero size runs the capture pipeline.
     */
    private var isDirty = true
    /**
     * Fed to hash for the horizontal channel; the vertical channel uses this plus one, so the two
     * channels get different fields.
     */
    private var noiseSeed = 92  // 噪声随机种子

    // ================== 6. 预绘制监听器 ==================
    
    private val preDrawListener = ViewTreeObserver.OnPreDrawListener {
        // 当控件需要重绘且没有正在渲染时，标记为脏
        if (!isRendering && visibility == VISIBLE) {
            // isRendering is true while the decor view is being drawn into the capture bitmap, so
            // draws triggered by that capture do not flag the background again.
            isDirty = true
            invalidate()
        }
        // Returning true lets the pending draw go ahead.
        true
    }

    private var renderScript: RenderScript? = null
    private var blurScript: ScriptIntrinsicBlur? = null

    init {
        // 使用软件绘制层
        setLayerType(LAYER_TYPE_SOFTWARE, null)

        // If creation fails, both script fields stay null, captureAndProcessBackground returns
        // early, distortedBitmap stays null, and onDraw draws only the tint and borders.
        createBlur()
    }

    // 初始化 RenderScript 用于高斯模糊
    private fun createBlur() {
        try {
            renderScript = RenderScript.create(context)
            blurScript = ScriptIntrinsicBlur.create(
                renderScript!!, 
                Element.U8_4(renderScript!!)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // ================== 7. 核心算法：噪声扭曲 ==================

    /**
     * 使用噪声图对背景像素进行二维偏移采样，产生扭曲效果
     */
    private fun applyDistortion() {
        // Returns silently when any bitmap is missing, for example before the first size change or
        // after a detach.
        val src = blurredBitmap ?: return
        val noise = noiseBitmap ?: return
        val dst = distortedBitmap ?: return

        val w = src.width
        val h = src.height
        val pixelsSrc = IntArray(w * h)
        val pixelsNoise = IntArray(w * h)
        val pixelsDst = IntArray(w * h)

        src.getPixels(pixelsSrc, 0, w, 0, 0, w, h)
        noise.getPixels(pixelsNoise, 0, w, 0, 0, w, h)

        for (y in 0 until h) {
            for (x in 0 until w) {
                val i = y * w + x
                val n = pixelsNoise[i]
                // 噪声值：R通道用于水平偏移，G通道用于垂直偏移
                val nx = Color.red(n) / 255f - 0.5f
                val ny = (Color.green(n) / 255f - 0.5f) * 2f
                
                // 计算偏移后的采样坐标
                var sx = x + nx * 2f * distortionScale
                // Example with distortionScale 12: red 255 gives nx 0.5, so sx = x + 12; green 128
                // gives ny about 0.004, so sy is about y + 0.05, which truncates back to row y.
                var sy = y + ny * distortionScale
                
                // 边界限制
                if (sx < 0) sx = 0f else if (sx >= w) sx = (w - 1).toFloat()
                // Edge pixels are repeated rather than wrapped, so shifts near the border sample
                // the nearest edge row or column.
                if (sy < 0) sy = 0f else if (sy >= h) sy = (h - 1).toFloat()
                
                // After clamping, the coordinates are non-negative, so toInt acts as a floor; the
                // nearest lower pixel is taken.
                val isx = sx.toInt()
                val isy = sy.toInt()
                
                // 直接采样，不使用插值
                val sampleIdx = isy * w + isx
                pixelsDst[i] = pixelsSrc[sampleIdx]
            }
        }
        dst.setPixels(pixelsDst, 0, w, 0, 0, w, h)
    }

    // ================== 8. 噪声生成 ==================

    private fun blurNoise() {
        // If RenderScript is unavailable, the noise stays unblurred.
        val src = noiseBitmap ?: return
        val rs = this.renderScript ?: return
        try {
            val dstBmp = Bitmap.createBitmap(src.width, src.height, Bitmap.Config.ARGB_8888)
            val inAlloc = Allocation.createFromBitmap(rs, src)
            val outAlloc = Allocation.createFromBitmap(rs, dstBmp)
            
            // 轻度模糊以抹平随机毛刺
            val script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
            // A radius of 2 only softens single-pixel spikes; the field's larger shapes come from
            // noiseFrequency.
            script.setRadius(2.0f)
            script.setInput(inAlloc)
            script.forEach(outAlloc)
            outAlloc.copyTo(dstBmp)

            // The unblurred source is recycled and replaced by the blurred copy.
            noiseBitmap?.recycle()
            noiseBitmap = dstBmp
            inAlloc.destroy(); outAlloc.destroy(); script.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun captureAndProcessBackground() {
        val rs = this.renderScript ?: return
        val blurScript = this.blurScript ?: return
        
        val w = width
        val h = height
        if (w <= 0 || h <= 0) return

        // Example: a 1080 by 168 view gives a 270 by 42 capture.
        val dw = (w / downsampleFactor).toInt().coerceAtLeast(1)
        val dh = (h / downsampleFactor).toInt().coerceAtLeast(1)

        // Set before the try, so the finally block resets it on every exit path, including the
        // early returns inside the try.
        isRendering = true
        try {
            // A context that is not an Activity ends the capture here, leaving the previous
            // distorted bitmap in place, or none.
            val activity = context as? Activity ?: return
            val rootView = activity.window?.decorView ?: return

            // 1. 初始化或重用 Bitmap
            if (captureBitmap == null || captureBitmap!!.width != dw || captureBitmap!!.height != dh) {
                captureBitmap?.recycle()
                blurredBitmap?.recycle()
                distortedBitmap?.recycle()
                captureBitmap = Bitmap.createBitmap(dw, dh, Bitmap.Config.ARGB_8888)
                blurredBitmap = Bitmap.createBitmap(dw, dh, Bitmap.Config.ARGB_8888)
                distortedBitmap = Bitmap.createBitmap(dw, dh, Bitmap.Config.ARGB_8888)
            }

            // 2. 快速截屏
            val canvas = Canvas(captureBitmap!!)
            canvas.drawColor(Color.WHITE)
            // Scaling first, then translating by the view's screen position in unscaled units,
            // places the region under this view at the bitmap's origin.
            canvas.scale(1f / downsampleFactor, 1f / downsampleFactor)
            
            val loc = IntArray(2)
            getLocationOnScreen(loc)
            canvas.translate(-loc[0].toFloat(), -loc[1].toFloat())
            
            val originalVisibility = visibility
            // The view hides itself so the decor view's draw does not include this panel in its
            // own background; the finally block restores visibility even if drawing throws.
            visibility = INVISIBLE
            try {
                rootView.draw(canvas)
            } finally {
                visibility = originalVisibility
            }

            // 3. 模糊处理
            val inAlloc = Allocation.createFromBitmap(rs, captureBitmap)
            val outAlloc = Allocation.createFromBitmap(rs, blurredBitmap)
            blurScript.setRadius(blurRadius.coerceIn(1f, 25f))
            blurScript.setInput(inAlloc)
            blurScript.forEach(outAlloc)
            outAlloc.copyTo(blurredBitmap)
            
            inAlloc.destroy(); outAlloc.destroy()

            // 4. 噪声扭曲
            applyDistortion()

        } catch (e: Exception) {
            // On failure, a light gray fill stands in for the background, if the distorted bitmap
            // exists.
            e.printStackTrace()
            // 如果截屏失败，填充半透明白色底作为保底
            distortedBitmap?.eraseColor(Color.argb(200, 245, 245, 245))
        } finally {
            isRendering = false
        }
    }

    // ================== 10. 噪声生成算法 ==================
    
    /**
     * 根据哈希选取梯度方向并与偏移量做点积（Perlin 噪声的核心）
     */
    private fun grad(hash: Int, x: Float, y: Float): Float {
        // The low two bits pick one of four diagonal gradients: x+y, y-x, x-y or -x-y. The mask
        // works for negative hashes as well.
        val h = hash and 3
        val u = if (h < 2) x else y
        val v = if (h < 2) y else x
        return (if ((h and 1) != 0) -u else u) + (if ((h and 2) != 0) -v else v)
    }

    /**
     * 简化的二维梯度噪声（单个八度）
     */
    private fun fractalNoise(x: Float, y: Float, seed: Int): Float {
        // Callers pass only non-negative coordinates, so truncation here acts as a floor, giving
        // the lower lattice corner.
        val xi = x.toInt()
        val yi = y.toInt()
        val xf = x - xi
        val yf = y - yi
        
        // 平滑插值系数 (Perlin fade)
        val u = xf * xf * (3 - 2 * xf)
        // The smoothstep 3t²-2t³ has zero slope at t=0 and t=1, so cell edges blend without
        // visible seams.
        val v = yf * yf * (3 - 2 * yf)
        
        // 四个格点的哈希值
        val h1 = hash(xi, yi, seed)
        val h2 = hash(xi, yi + 1, seed)
        val h3 = hash(xi + 1, yi, seed)
        val h4 = hash(xi + 1, yi + 1, seed)
        
        val n1 = grad(h1, xf, yf)
        // n2 is the corner to the right (xi+1, yi) and n3 the corner below (xi, yi+1); each row is
        // lerped along x by u, then the two rows along y by v.
        val n2 = grad(h3, xf - 1, yf)
        val n3 = grad(h2, xf, yf - 1)
        val n4 = grad(h4, xf - 1, yf - 1)
        
        return lerp(lerp(n1, n2, u), lerp(n3, n4, u), v)
    }

    private fun hash(x: Int, y: Int, seed: Int): Int {
        // Int multiplication wraps on overflow, which scrambles the bits; the shift and xor on the
        // next line mix high bits into the low bits that grad reads.
        var h = (x + seed) * 374761393 + y * 668265263
        h = (h xor (h shr 13)) * 1274126177
        return h
    }

    private fun lerp(a: Float, b: Float, t: Float): Float = a + t * (b - a)

    private fun generateNoise() {
        // Uses the same formula as the capture size, so the noise map matches the capture bitmaps
        // while the view size is unchanged.
        val w = (width / downsampleFactor).toInt().coerceAtLeast(1)
        val h = (height / downsampleFactor).toInt().coerceAtLeast(1)
        
        noiseBitmap?.recycle()
        noiseBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val pixels = IntArray(w * h)
        
        // 逐像素生成双通道位移噪声
        for (y in 0 until h) {
            for (x in 0 until w) {
                val index = y * w + x
                
                // 主噪声场 (R/G通道用于水平/垂直位移)
                val valX = fractalNoise(x * noiseFrequency, y * noiseFrequency, noiseSeed)
                // A second octave at twice the frequency and half the amplitude adds finer
                // ripples.
                val valX2 = fractalNoise(x * noiseFrequency * 2f, y * noiseFrequency * 2f, noiseSeed) * 0.5f
                // Maps a sum nominally in -1.5..1.5 onto 0..1; coerceIn below clamps anything
                // outside. Example: both octaves 0 gives 0.5, stored as 127.
                val finalX = ((valX + valX2 + 1.5f) / 3f)
                
                // The +100 offset and a different seed make the vertical field independent of the
                // horizontal one.
                val valY = fractalNoise(x * noiseFrequency + 100f, y * noiseFrequency + 100f, noiseSeed + 1)
                val valY2 = fractalNoise(x * noiseFrequency * 2f + 100f, y * noiseFrequency * 2f + 100f, noiseSeed + 1) * 0.5f
                val finalY = ((valY + valY2 + 1.5f) / 3f)
                
                // Blue is fixed at 128; applyDistortion reads only red and green.
                pixels[index] = Color.rgb(
                    (finalX * 255).toInt().coerceIn(0, 255),
                    (finalY * 255).toInt().coerceIn(0, 255),
                    128
                )
            }
        }
        noiseBitmap?.setPixels(pixels, 0, w, 0, 0, w, h)
        blurNoise()
    }

    // ================== 11. 资源释放 ==================
    
    private fun releaseResources() {
        captureBitmap?.recycle(); captureBitmap = null
        blurredBitmap?.recycle(); blurredBitmap = null
        distortedBitmap?.recycle(); distortedBitmap = null
        noiseBitmap?.recycle(); noiseBitmap = null
        blurScript?.destroy(); blurScript = null
        // The blur script is destroyed before the RenderScript context it was created from.
        renderScript?.destroy(); renderScript = null
    }

    // ================== 12. 生命周期回调 ==================
    
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnPreDrawListener(preDrawListener)
        // Rebuilds RenderScript after a detach destroyed it; the noise is regenerated here only if
        // the view already has a size.
        if (renderScript == null) createBlur()
        if (noiseBitmap == null && width > 0 && height > 0) generateNoise()
    }

    override fun onDetachedFromWindow() {
        // The listener is removed before resources are released, so it cannot request another
        // capture against null bitmaps.
        viewTreeObserver.removeOnPreDrawListener(preDrawListener)
        releaseResources()
        super.onDetachedFromWindow()
    }

    // ================== 13. 绘制逻辑 ==================
    
    private val rectF = RectF()
    private val clipPath = Path()

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        if (w <= 0 || h <= 0) return

        rectF.set(0f, 0f, w, h)

        // 1. 绘制阴影（让玻璃不那么平）
        val shadowRect = RectF(4f, 6f, w - 4f, h + 4f)
        // Drawn before the clip and shifted down, so the soft shadow shows below the glass edge.
        canvas.drawRoundRect(shadowRect, cornerRadius, cornerRadius, shadowPaint)

        // 2. 准备背景绘制
        clipPath.reset()
        clipPath.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW)
        
        canvas.save()
        canvas.clipPath(clipPath)

        // 执行背景捕获与渲染流水线
        if (isDirty) {
            // Runs inside onDraw, after the clip is set and before the bitmap is drawn, so the
            // fresh result appears in the same frame.
            captureAndProcessBackground()
            isDirty = false
        }

        // 3. 绘制背景内容
        distortedBitmap?.let { bmp ->
            canvas.save()
            // Scaling by the downsample factor stretches the quarter-size bitmap to the full view
            // size, for example 270 px back to 1080 px.
            canvas.scale(downsampleFactor, downsampleFactor)
            canvas.drawBitmap(bmp, 0f, 0f, null)
            canvas.restore()
        }

        // 4. 绘制底色（半透明白色）
        canvas.drawRect(rectF, glassPaint)
        canvas.restore()
        
        // 5. 绘制内边光晕（增强立体感）
        val innerGlowRect = RectF(4f, 4f, w - 4f, h - 4f)
        // The inner glow is inset 4 px and its radius reduced by 4, so its curve follows the outer
        // corner.
        canvas.drawRoundRect(innerGlowRect, cornerRadius - 4f, cornerRadius - 4f, innerGlowPaint)
        
        // 6. 绘制边缘高光（增强玻璃质感）
        val specRect = RectF(1f, 1f, w - 1f, h - 1f)
        canvas.drawRoundRect(specRect, cornerRadius, cornerRadius, specularPaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w > 0 && h > 0) {
            // Regenerates the noise at the new downsampled size so it keeps matching the capture
            // bitmaps, which are resized on the next capture.
            generateNoise()
            
            // 为内边光晕和阴影设置模糊遮罩
            innerGlowPaint.maskFilter = BlurMaskFilter(5f, BlurMaskFilter.Blur.NORMAL)
            // The blur masks are drawn through the software layer set in init; both are set only
            // once the view has a non-zero size.
            shadowPaint.maskFilter = BlurMaskFilter(6f, BlurMaskFilter.Blur.NORMAL)
        }
    }
}
