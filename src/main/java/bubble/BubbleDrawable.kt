package bubble

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.View

/**
 * A popup menu's background: a white box with rounded corners and a thin grey edge, and on its top
 * edge an arrow whose tip points at the centre of the anchor the popup drops from. The arrow's
 * height is kept free above the content.
 */
class BubbleDrawable(
    private val anchor: View,
    private val content: View,
    private val radius: Int,
    private val arrowSize: Int
) : Drawable() {

    private val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val edge = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 1f
        color = Color.parseColor("#DDDDDD")
    }
    private val path = Path()

    override fun draw(canvas: Canvas) {
        val b = bounds
        val anchorOnScreen = IntArray(2).also { anchor.getLocationOnScreen(it) }
        val contentOnScreen = IntArray(2).also { content.getLocationOnScreen(it) }
        // The content sits inside the view this drawable backs, so that view's left edge is at the
        // content's screen x less the content's own left.
        val originX = contentOnScreen[0] - content.left
        val tipX = (anchorOnScreen[0] + anchor.width / 2 - originX + b.left)
            .coerceIn(b.left + radius + arrowSize, maxOf(b.left + radius + arrowSize, b.right - radius - arrowSize))
            .toFloat()
        val top = (b.top + arrowSize).toFloat()
        val r = radius.toFloat()
        val d = 2 * r
        path.reset()
        path.moveTo(b.left + r, top)
        path.lineTo(tipX - arrowSize, top)
        path.lineTo(tipX, b.top.toFloat())
        path.lineTo(tipX + arrowSize, top)
        path.lineTo(b.right - r, top)
        path.arcTo(RectF(b.right - d, top, b.right.toFloat(), top + d), 270f, 90f)
        path.lineTo(b.right.toFloat(), b.bottom - r)
        path.arcTo(RectF(b.right - d, b.bottom - d, b.right.toFloat(), b.bottom.toFloat()), 0f, 90f)
        path.lineTo(b.left + r, b.bottom.toFloat())
        path.arcTo(RectF(b.left.toFloat(), b.bottom - d, b.left + d, b.bottom.toFloat()), 90f, 90f)
        path.lineTo(b.left.toFloat(), top + r)
        path.arcTo(RectF(b.left.toFloat(), top, b.left + d, top + d), 180f, 90f)
        path.close()
        canvas.drawPath(path, fill)
        canvas.drawPath(path, edge)
    }

    override fun getPadding(padding: Rect): Boolean {
        padding.set(0, arrowSize, 0, 0)
        return true
    }

    override fun setAlpha(alpha: Int) {
        fill.alpha = alpha
        edge.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        fill.colorFilter = colorFilter
        edge.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
