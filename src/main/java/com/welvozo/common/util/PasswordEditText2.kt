/*
 * Numeric code entry that paints a row of equal square blocks over an EditText and shows each
 * typed character as a dot or as the character centred in its block. initConfig reads the
 * PasswordEditText2 attributes, sets the paint colours, limits text length through setMaxCharacter
 * and makes input single-line, numeric and cursorless. onMeasure makes the view one block tall and
 * onDraw recomputes the same geometry from the current width on every pass, so both rely on the
 * same mMaxCharact and mSpacingWidth.
 */
package com.welvozo.common.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.welvozo.common.R

class PasswordEditText2 : AppCompatEditText {
    /**
     * 输入框边框色
     */
    private var frameColor = 0
    /**
     * 输入框背景色
     */
    private var blockColor = -0x777778
    /**
     * 文字（输入结果）背景色
     */
    private var ovalColor = -0xffff01
    /**
     * 文字背景直径
     */
    private var ovalSize = 10f
    /**
     * 文本输入框间距
     */
    private var mSpacingWidth = 10f
    /**
     * xml配置的Item个数
     */
    private var mMaxCharact = 5
    /**
     * 圆角弧度
     */
    private var blockRadius = 1f
    /**
     * 是否显示文字背景
     */
    private var isShowOval = true
    /**
     * 输入框背景色画笔
     */
    private val mPaint: Paint

    /**
     * 输入文字背景（小圆点）色画笔
     */
    private val ovalPaint: Paint
    /**
     * 输入框边框画笔
     */
    private val framePaint: Paint

    /**
     * 获取最大输入个数
     *
     * @return
     */
    val maxNum: Int
        get() = mMaxCharact

    /**
     * super.onDraw is never called, so the EditText's own text rendering is replaced entirely by
     * the blocks drawn here.
     */
    override fun onDraw(canvas: Canvas) {
        //获取控件的宽度
        val width = width.toFloat()
        //计算每个输入块的宽 = (总宽度 - (xml配置的Item间间隔 * (xml配置的Item个数 - 1))) / xml配置的Item个数
        val blockWidth = (width - mSpacingWidth * (mMaxCharact - 1)) / mMaxCharact

        //当前输入框的文字长度
        val currentLength = text.toString().trim { it <= ' ' }.length
        //当前输入框的数字
        val currentContent = text.toString()
        // One block per allowed character; e.g. width 300, spacing 10 and 5 blocks give blockWidth
        // (300 − 40) / 5 = 52, and block 2 spans x 124 to 176.
        for (i in 0 until mMaxCharact) {
            //绘制输入块的背景色以及边框
            canvas.drawRoundRect(
                (blockWidth + mSpacingWidth) * i,
                0f,
                (mSpacingWidth + blockWidth) * i + blockWidth,
                blockWidth,
                blockRadius,
                blockRadius,
                mPaint
            )
            // Outline drawn on top of the filled block with the STROKE frame paint; its bottom
            // sits 1px higher so the stroke lands inside a view whose height is the block width
            // truncated to an int.
            canvas.drawRoundRect(
                (blockWidth + mSpacingWidth) * i,
                0f,
                i * (mSpacingWidth + blockWidth) + blockWidth,
                blockWidth - 1,
                blockRadius,
                blockRadius,
                framePaint
            )
            //绘制输入的各个数字
            if (i < currentLength) {
                //文字属于输入块的中心点x =  (每个输入块的宽(即：blockWidth) + 间隔) * 当前循环次数 + 输入块的一半
                if (isShowOval) {
                    // With blockWidth 52 and ovalSize 10, block 2's dot starts at x = 21 + 124 =
                    // 145, y = 21.
                    val startX = (blockWidth - ovalSize) / 2 + i * (mSpacingWidth + blockWidth)
                    //文字属于输入块的中心点y =  总高度的一半，使得内容为黑点处于输入块的中心
                    val startY = (blockWidth - ovalSize) / 2
                    canvas.drawOval(
                        startX,
                        startY,
                        startX + ovalSize,
                        startY + ovalSize,
                        ovalPaint
                    )
                } else {
                    //获取当前位置对应的文字，用来求出文字相对控件的位置
                    val bounds = Rect()
                    // Uses the EditText's own paint so text size and colour follow its attributes;
                    // the bounds of character i centre it horizontally and place its baseline so
                    // the glyph box sits mid-block.
                    paint.getTextBounds(currentContent, i, i + 1, bounds)
                    //在对应位置绘制对应输入框的文字
                    canvas.drawText(
                        currentContent, i, i + 1,
                        i * (mSpacingWidth + blockWidth) + (blockWidth - bounds.width()) / 2,
                        (blockWidth - bounds.height()) / 2 + bounds.height().toFloat(),
                        paint
                    )
                }
            }
        }
    }

    /**
     * 根据当前父布局的宽度（placeHolderWidth),计算出每个输入框的宽度 = 总宽度（placeHolderWidth) - 间隔（xml配置的）,然后除以输入框的总个数（eachWidth）,
     * 根据计算的每个输入框的宽度,给我们的PasswordEditText2重新设置高度
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val placeHolderWidth = MeasureSpec.getSize(widthMeasureSpec).toFloat()
        val eachWidth = (placeHolderWidth - mSpacingWidth * (mMaxCharact - 1)) / mMaxCharact
        // The parent's height spec is ignored: height is forced EXACTLY to one block width, e.g.
        // 52px for the 300px example above.
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(eachWidth.toInt(), MeasureSpec.EXACTLY)
        )
    }

    /**
     * 设置最大输入个数
     *
     * @param maxCharacter character
     */
    fun setMaxCharacter(maxCharacter: Int) {
        mMaxCharact = maxCharacter
        // Replaces every existing input filter, so the text can never hold more characters than
        // there are blocks to draw.
        filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxCharacter))
    }

    /**
     * 初始化配置
     *
     * @param attrs
     */
    private fun initConfig(attrs: AttributeSet?) {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.PasswordEditText2)
        mMaxCharact = attributes.getInt(R.styleable.PasswordEditText2_maxNum, mMaxCharact)
        mSpacingWidth = attributes.getDimension(
            R.styleable.PasswordEditText2_itemMargin,
            mSpacingWidth
        )
        blockColor =
            attributes.getColor(R.styleable.PasswordEditText2_blockColor, blockColor)
        frameColor =
            attributes.getColor(R.styleable.PasswordEditText2_frameColor, frameColor)
        ovalColor =
            attributes.getColor(R.styleable.PasswordEditText2_ovalColor, ovalColor)
        ovalSize = attributes.getDimension(R.styleable.PasswordEditText2_ovalSize, ovalSize)
        isShowOval =
            attributes.getBoolean(R.styleable.PasswordEditText2_showOval, isShowOval)
        blockRadius =
            attributes.getDimension(R.styleable.PasswordEditText2_blockRadius, blockRadius)
        attributes.recycle()
        //默认配置
        this.setMaxCharacter(mMaxCharact) //最大输入个数
        this.isSingleLine = true //单行输入
        this.isCursorVisible = false //隐藏光标
        this.isLongClickable = false //禁用长按事件
        inputType = InputType.TYPE_CLASS_NUMBER //设置只能输入数字
        // Paint colours are set only here; the frame paint strokes, so it outlines rather than
        // covers the block.
        mPaint.color = blockColor
        ovalPaint.color = ovalColor
        framePaint.color = frameColor
        framePaint.style = Paint.Style.STROKE
    }

    /**
     * Skips initConfig: paints keep their default colour and no length filter or numeric input
     * type is set.
     */
    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initConfig(attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initConfig(attrs)
    }

    /**
     * Initializer blocks run before any secondary constructor body, so the paints exist when
     * initConfig sets their colours.
     */
    init {
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        ovalPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        framePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    }
}
