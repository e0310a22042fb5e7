/*
 * A horizontal row that shows one single-line, end-ellipsized text with an optional icon placed
 * right after it, both centred vertically. setDualContent and setSuperGroupContent set the text,
 * choose the icon drawable and its size, record the current icon type and start an
 * IconAnimationHelper effect. Each setter first stops any running effect, so that effect does not
 * carry over to the new icon. onMeasure and onLayout are written by hand and replace the
 * constraint logic of the parent layout. They read the icon's visibility and the pixel size stored
 * in its layoutParams, so the setters must update both before they request layout.
 */
package com.welvozo.common.widget

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.welvozo.common.R

/**
 * 综合控件：TextView + ImageView
 *
 * 功能：
 * - 支持不同比例的图标显示（连号或VIP）
 * - 根据图标类型自动调整尺寸和动画效果
 * - 支持文字和图标并排显示
 * - 支持超级群昵称显示
 */
class TextViewWithIcon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Records which kind of icon the last setter call chose; a setter call with no icon resets it
     * to NONE.
     */
    enum class IconType {
        NONE,        // 无图标
        VIP,         // VIP图标
        LIANGHAO,    // 连号图标
        SUPER_GROUP  // 超级群昵称
    }

    /**
     * Receives the container's attrs and defStyleAttr, so text attributes given to this widget in
     * XML reach the inner text. The fixed colour and size set in init afterwards replace any given
     * there.
     */
    val textView: AppCompatTextView
    val imageView: ImageView
    
    // Icon尺寸常量（单位：dp）
    private val LIANGHAO_ICON_WIDTH = 48   // 连号图标宽度
    private val LIANGHAO_ICON_HEIGHT = 16  // 连号图标高度
    private val VIP_ICON_WIDTH = 55        // VIP图标宽度
    private val VIP_ICON_HEIGHT = 16       // VIP图标高度
    private val SUPER_GROUP_ICON_WIDTH = 36   // 超级群标签宽度
    private val SUPER_GROUP_ICON_HEIGHT = 15  // 超级群标签高度
    
    /**
     * Written by the two setters alongside the icon's visibility and size.
     */
    private var currentIconType: IconType = IconType.NONE

    init {
        // 创建子View并添加到布局
        textView = AppCompatTextView(context, attrs, defStyleAttr).apply {
            id = generateViewId()
            setTextColor(Color.parseColor("#333333"))
            textSize = 16f
            isSingleLine = true
            ellipsize = TextUtils.TruncateAt.END
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
        }

        // The starting size of 55x16 dp matches the VIP size, so the icon already has pixel params
        // if it becomes visible before any setter runs.
        imageView = ImageView(context).apply {
            id = generateViewId()
            visibility = View.GONE
            adjustViewBounds = true
            layoutParams = LayoutParams(
                dpToPx(55),
                dpToPx(16)
            )
        }

        // 添加到布局
        addView(textView)
        addView(imageView)
    }

    /**
     * Truncates toward zero, so at density 2.75, 55dp gives 151.25 and becomes 151 px.
     */
    private fun dpToPx(dp: Int): Int {
        return (dp * resources.displayMetrics.density).toInt()
    }

    /**
     * Stops the icon effect once the view leaves the window, so no animation keeps running on a
     * detached view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // 停止所有动画效果
        IconAnimationHelper.stopAllEffects(imageView)
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        // Each child is centred in this height. maxOf(0, ...) pins a child taller than the space
        // to paddingTop instead of letting it start above it. For example, with a content height
        // of 40 and a text height of 20, the text top is paddingTop + 10.
        val contentHeight = bottom - top - paddingTop - paddingBottom
        
        if (imageView.visibility == View.VISIBLE) {
            // 有icon的情况：TextView和ImageView并排显示，垂直居中
            
            // 布局TextView
            val textViewTop = paddingTop + maxOf(0, (contentHeight - textView.measuredHeight) / 2)
            
            textView.layout(
                paddingLeft,
                textViewTop,
                paddingLeft + textView.measuredWidth,
                textViewTop + textView.measuredHeight
            )

            // 布局ImageView
            val imageViewLeft = paddingLeft + textView.measuredWidth
            // The icon starts exactly where the measured text ends. That text width was already
            // capped in onMeasure so the icon still fits.
            val imageViewTop = paddingTop + maxOf(0, (contentHeight - imageView.measuredHeight) / 2)
            
            imageView.layout(
                imageViewLeft,
                imageViewTop,
                imageViewLeft + imageView.measuredWidth,
                imageViewTop + imageView.measuredHeight
            )
        } else {
            // 只布局TextView，垂直居中
            val topOffset = paddingTop + maxOf(0, (contentHeight - textView.measuredHeight) / 2)
            textView.layout(
                paddingLeft,
                topOffset,
                paddingLeft + textView.measuredWidth,
                topOffset + textView.measuredHeight
            )
        }
    }

    /**
     * The height spec is not used to constrain anything. The height is always the padding plus the
     * taller child, so a fixed height from the parent does not clip or stretch the row.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        // 测量TextView时不限制高度，让其根据文本内容自适应
        val unspecifiedHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)

        if (imageView.visibility == View.VISIBLE) {
            // imageView可见时，需要先测量imageView，再计算textView可用宽度
            val imageWidth = imageView.layoutParams.width
            val imageHeight = imageView.layoutParams.height

            // 测量imageView
            imageView.measure(
                MeasureSpec.makeMeasureSpec(imageWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(imageHeight, MeasureSpec.EXACTLY)
            )

            // 根据宽度模式计算textView可用宽度
            val textWidthSpec = if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.EXACTLY) {
                // AT_MOST或EXACTLY模式：TextView宽度不超过剩余可用宽度
                val maxAvailable = maxOf(0, widthSize - imageWidth - paddingLeft - paddingRight)
                MeasureSpec.makeMeasureSpec(maxAvailable, MeasureSpec.AT_MOST)
            } else {
                // UNSPECIFIED模式：给TextView足够的宽度
                MeasureSpec.makeMeasureSpec(
                    Int.MAX_VALUE,
                    MeasureSpec.AT_MOST
                )
            }

            textView.measure(textWidthSpec, unspecifiedHeightSpec)

            // 根据测量的实际内容调整总宽度
            val totalWidth = paddingLeft + textView.measuredWidth + imageWidth + paddingRight
            val totalHeight = paddingTop + maxOf(textView.measuredHeight, imageHeight) + paddingBottom

            val finalWidth = when (widthMode) {
                // An AT_MOST parent gets the row's natural width, capped at its limit. An EXACTLY
                // parent always gets its full size, even when the content is narrower.
                MeasureSpec.AT_MOST -> minOf(totalWidth, widthSize)
                MeasureSpec.EXACTLY -> widthSize
                else -> totalWidth
            }

            setMeasuredDimension(finalWidth, totalHeight)
        } else {
            // imageView不可见时，只测量TextView
            val textWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            // The first pass is unconstrained, to find the text's natural width. It is measured
            // again below only when that width does not fit the parent's limit.
            textView.measure(textWidthSpec, unspecifiedHeightSpec)

            val totalWidth = paddingLeft + textView.measuredWidth + paddingRight
            val totalHeight = paddingTop + textView.measuredHeight + paddingBottom

            val finalWidth = when (widthMode) {
                MeasureSpec.AT_MOST -> {
                    if (totalWidth > widthSize) {
                        // 文本超出可用宽度，按可用宽度重新测量
                        val availableWidth = widthSize - paddingLeft - paddingRight
                        // When the padding uses up the whole width, the text keeps its
                        // unconstrained measurement, but the row still reports widthSize.
                        if (availableWidth > 0) {
                            textView.measure(
                                MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.AT_MOST),
                                unspecifiedHeightSpec
                            )
                        }
                        widthSize
                    } else {
                        totalWidth
                    }
                }
                MeasureSpec.EXACTLY -> {
                    // 给TextView提供精确的可用宽度
                    val availableWidth = widthSize - paddingLeft - paddingRight
                    if (availableWidth > 0) {
                        // The text is stretched or shrunk to exactly the inner width, so
                        // ellipsizing happens at the right edge of the padding.
                        textView.measure(
                            MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.EXACTLY),
                            unspecifiedHeightSpec
                        )
                    }
                    widthSize
                }
                else -> totalWidth
            }

            setMeasuredDimension(finalWidth, totalHeight)
        }
    }

    /**
     * 设置文本内容和显示模式
     * @param text 文本内容
     * @param imageRes 图标资源ID，0表示不显示图标
     * @param isLianghaoIcon 是否为连号图标（true）还是VIP图标（false）
     */
    fun setDualContent(
        text: String?,
        @DrawableRes imageRes: Int = 0,
        isLianghaoIcon: Boolean = false
    ) {
        // Null text shows as empty. A non-zero imageRes shows the icon, and isLianghaoIcon chooses
        // between the two sizes and effects.
        textView.text = text ?: ""

        // 停止imageView的动画
        IconAnimationHelper.stopAllEffects(imageView)

        if (imageRes != 0) {
            imageView.setImageResource(imageRes)
            imageView.visibility = View.VISIBLE

            // 根据图标类型设置尺寸、类型和动画
            if (isLianghaoIcon) {
                // 设置连号图标尺寸并启动连号动画
                imageView.layoutParams = LayoutParams(dpToPx(LIANGHAO_ICON_WIDTH), dpToPx(LIANGHAO_ICON_HEIGHT))
                currentIconType = IconType.LIANGHAO
                // The effect is posted so that it runs on a later main-thread message, not inside
                // this call, after the new params and visibility are set.
                imageView.post { IconAnimationHelper.startLianghaoEffect(imageView) }
            } else {
                // 设置VIP图标尺寸并启动VIP动画
                imageView.layoutParams = LayoutParams(dpToPx(VIP_ICON_WIDTH), dpToPx(VIP_ICON_HEIGHT))
                currentIconType = IconType.VIP
                imageView.post { IconAnimationHelper.startVipEffect(imageView) }
            }
        } else {
            imageView.visibility = View.GONE
            currentIconType = IconType.NONE
        }

        invalidate()
        // Required because onMeasure reads the replaced layoutParams and the visibility. Without
        // it, the old size and layout would stay.
        requestLayout()
    }

    /**
     * 设置超级群昵称
     * @param text 群昵称
     * @param isSuperGroup 是否为超级群
     */
    fun setSuperGroupContent(text: String?, isSuperGroup: Boolean) {
        // Works like setDualContent, but with a fixed tag drawable, its own size and its own
        // effect. isSuperGroup false hides the icon.
        textView.text = text ?: ""
        
        IconAnimationHelper.stopAllEffects(imageView)
        
        if (isSuperGroup) {
            imageView.setImageResource(R.drawable.icon_super_group_tag)
            imageView.visibility = View.VISIBLE
            imageView.layoutParams = LayoutParams(dpToPx(SUPER_GROUP_ICON_WIDTH), dpToPx(SUPER_GROUP_ICON_HEIGHT))
            currentIconType = IconType.SUPER_GROUP
            imageView.post { IconAnimationHelper.startSuperGroupEffect(imageView) }
        } else {
            imageView.visibility = View.GONE
            currentIconType = IconType.NONE
        }
        
        invalidate()
        requestLayout()
    }
}
