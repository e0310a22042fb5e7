/*
 * Draws a blurred copy of whatever lies behind this view in its Activity's window, tinted with an
 * overlay color and optionally clipped to rounded corners. A pre-draw listener marks the view
 * dirty before each frame. onDraw then calls captureAndBlur, which renders the decor view into a
 * downscaled bitmap offset by this view's screen position and runs a RenderScript intrinsic blur
 * into a second bitmap; onDraw scales that bitmap back up. RenderScript objects are created in
 * init or on attach, and native resources are freed on detach. The isRendering flag stops the
 * listener and onDraw from reacting while the capture draws the window.
 */
package com.welvozo.common.widget

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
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

class RealtimeBlurView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // Configuration
    var blurRadius: Float = 10f
        set(value) {
            // The clamp keeps the radius within the range the RenderScript intrinsic blur accepts,
            // so a value of 40 is stored as 25.
            field = value.coerceIn(1f, 25f)
            invalidate()
        }

    var downsampleFactor: Float = 4f
        set(value) {
            // Values below 1 become 1, so the capture is never larger than the view. Bitmaps and
            // allocations are sized from this factor, so they are released here and rebuilt at the
            // new size on the next capture.
            field = value.coerceAtLeast(1f)
            releaseBitmap()
            invalidate()
        }

    var overlayColor: Int = Color.argb(64, 255, 255, 255)
        set(value) {
            field = value
            invalidate()
        }

    // Components
    private var renderScript: RenderScript? = null
    private var blurScript: ScriptIntrinsicBlur? = null
    private var blurInput: Allocation? = null
    private var blurOutput: Allocation? = null
    private var captureBitmap: Bitmap? = null
    private var blurredBitmap: Bitmap? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val overlayPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rectF = RectF()
    private val clipPath = Path()
    private var cornerRadius = 0f
    
    // State
    private var isDirty = true
    /**
     * Set only while captureAndBlur draws the decor view. That draw also reaches this view, so the
     * listener and onDraw check the flag to avoid starting another capture.
     */
    private var isRendering = false

    /**
     * Runs before every frame of the whole view tree, so the background is re-captured on each
     * frame while the view is attached. Returning true lets the frame proceed.
     */
    private val preDrawListener = ViewTreeObserver.OnPreDrawListener {
        if (!isRendering) {
            isDirty = true
            invalidate()
        }
        true
    }

    init {
        createBlur()
    }

    /**
     * If creation throws, the fields stay null and captureAndBlur returns early, so only the
     * overlay color is drawn.
     */
    private fun createBlur() {
        try {
            // Initialize RenderScript safely
            val rs = RenderScript.create(context)
            renderScript = rs
            blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun captureAndBlur() {
        val rs = renderScript ?: return
        val bs = blurScript ?: return
        
        val w = width
        val h = height
        if (w <= 0 || h <= 0) return

        // Example: a 1080x300 view with factor 4 gives a 270x75 capture. coerceAtLeast(1) keeps
        // very small views at one pixel.
        val scaledWidth = (w / downsampleFactor).toInt().coerceAtLeast(1)
        val scaledHeight = (h / downsampleFactor).toInt().coerceAtLeast(1)

        isRendering = true

        try {
            // A capture happens only when the context is an Activity. This return is inside the
            // try, so the finally block still clears isRendering.
            val decorView = (context as? Activity)?.window?.decorView ?: return

            // Prepare bitmaps
            if (captureBitmap == null || captureBitmap!!.width != scaledWidth || captureBitmap!!.height != scaledHeight) {
                captureBitmap?.recycle()
                captureBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888)
            }

            if (blurredBitmap == null || blurredBitmap!!.width != scaledWidth || blurredBitmap!!.height != scaledHeight) {
                blurredBitmap?.recycle()
                blurredBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888)

                // Rebuild allocations
                blurInput?.destroy()
                blurOutput?.destroy()

                // The allocations are bound to the current bitmaps, so they are rebuilt together
                // with the blurred bitmap.
                blurInput = Allocation.createFromBitmap(rs, captureBitmap!!)
                blurOutput = Allocation.createFromBitmap(rs, blurredBitmap!!)
            }

            val canvas = Canvas(captureBitmap!!)
            // Scaling and then translating by the negative screen position puts the decor view's
            // pixel at this view's top-left corner at (0,0) in the small bitmap.
            canvas.scale(1f / downsampleFactor, 1f / downsampleFactor)
            
            val location = IntArray(2)
            getLocationOnScreen(location)
            canvas.translate(-location[0].toFloat(), -location[1].toFloat())
            
            // Hide self so it isn't drawn into the capture
            visibility = View.INVISIBLE
            
            try {
                decorView.draw(canvas)
            } finally {
                visibility = View.VISIBLE
            }

            // Apply Blur
            blurInput?.copyFrom(captureBitmap)
            
            bs.setRadius(blurRadius)
            bs.setInput(blurInput)
            bs.forEach(blurOutput)
            
            blurOutput?.copyTo(blurredBitmap)

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            isRendering = false
        }
    }

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Detaching nulls renderScript, so a view that is attached again needs a new context.
        if (renderScript == null) createBlur()
        viewTreeObserver.addOnPreDrawListener(preDrawListener)
    }

    public override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnPreDrawListener(preDrawListener)
        // Frees the RenderScript context, the script, the allocations and both bitmaps.
        releaseResources()
        super.onDetachedFromWindow()
    }

    private fun releaseResources() {
        releaseBitmap()
        blurScript?.destroy()
        blurScript = null
        renderScript?.destroy()
        renderScript = null
    }

    private fun releaseBitmap() {
        blurInput?.destroy()
        blurInput = null
        blurOutput?.destroy()
        blurOutput = null
        blurredBitmap?.recycle()
        blurredBitmap = null
        captureBitmap?.recycle()
        captureBitmap = null
    }

    public override fun onDraw(canvas: Canvas) {
        // Skips the nested draw that decorView.draw triggers during a capture.
        if (isRendering) return

        val w = width
        val h = height
        if (w <= 0 || h <= 0) return

        // Clip to rounded rect if needed
        if (cornerRadius > 0) {
            rectF.set(0f, 0f, w.toFloat(), h.toFloat())
            clipPath.reset()
            clipPath.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW)
            // This save is paired with the restore at the end of onDraw, so both the bitmap and
            // the overlay are clipped.
            canvas.save()
            canvas.clipPath(clipPath)
        }

        // Re-capture if dirty
        if (isDirty) {
            captureAndBlur()
            isDirty = false
        }

        // Draw blurred bitmap
        blurredBitmap?.let { bitmap ->
            canvas.save()
            // Scaling by the factor stretches the small bitmap back to full view size: 270 px
            // times 4 covers 1080.
            canvas.scale(downsampleFactor, downsampleFactor)
            canvas.drawBitmap(bitmap, 0f, 0f, paint)
            canvas.restore()
        }

        // Draw overlay color
        overlayPaint.color = overlayColor
        // The overlay covers the full view after the bitmap, so it is drawn even when no blurred
        // bitmap exists.
        canvas.drawRect(0f, 0f, w.toFloat(), h.toFloat(), overlayPaint)

        if (cornerRadius > 0) {
            canvas.restore()
        }
    }
    
    fun getCornerRadius(): Float {
        return cornerRadius
    }

    fun setCornerRadius(radius: Float) {
        // The radius is not range-checked; zero or a negative value turns clipping off.
        cornerRadius = radius
        invalidate()
    }
}
