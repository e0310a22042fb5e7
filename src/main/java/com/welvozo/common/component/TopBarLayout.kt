/*
 * A reusable top bar that inflates layout_top_bar into itself, finds its child views and offers
 * chainable setters that each return the same bar. Every constructor runs initConfig once. It
 * reads the optional middle_title and top_bar_can_background_color attributes, wires each
 * clickable view and applies the title and background. Taps go through three nullable listener
 * fields that the setOn…clickListener methods fill. Those fields are read at tap time, so
 * listeners can be set at any point after construction. The left group falls back to back
 * navigation when no left listener is set.
 */
package com.welvozo.common.component

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.welvozo.common.R
import com.welvozo.common.util.ScreenUtil

class TopBarLayout : FrameLayout {

    /**
     * Each field is read when a tap happens, so replacing a listener takes effect at once. A null
     * right or right2 listener makes those taps do nothing, while a null left listener triggers
     * back instead.
     */
    private var leftOnClickListener: OnClickListener? = null
    private var rightOnClickListener: OnClickListener? = null
    private var right2OnClickListener: OnClickListener? = null

    /**
     * These are assigned by findViewById inside initConfig, which every constructor calls, so they
     * are set before any public method can run.
     */
    private lateinit var ivLeftIcon: ImageView
    private lateinit var tvLeftBack: TextView
    private lateinit var tvRightIconWord: TextView
    private lateinit var topBg: ConstraintLayout
    private lateinit var tvTopBarTitle: TextView
    lateinit var tvLeft: TextView
    private lateinit var ivRightIcon: ImageView
    private lateinit var ivRightIcon2: ImageView
    lateinit var tvRight: TextView
    lateinit var tvRight2: TextView

    constructor(context: Context) : super(context) {
        initConfig(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initConfig(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {

        initConfig(attrs)
    }

    @JvmName("tvLeftView") fun getTvLeft(): TextView {
        return tvLeft
    }

    @JvmName("tvRightView") fun getTvRight(): TextView {
        return tvRight
    }

    @JvmName("tvRight2View") fun getTvRight2(): TextView {
        return tvRight2
    }

    val leftIcon: ImageView
        get() = ivLeftIcon

    /** Shows or hides the back button: its icon and the word beside it. */
    fun setLeftVisible(visible: Boolean): TopBarLayout {
        ivLeftIcon.visibility = if (visible) View.VISIBLE else View.GONE
        // The visibility just set is copied rather than recomputed, so the word can never disagree
        // with the icon; showing it does not check whether tvLeftBack has any text.
        tvLeftBack.visibility = ivLeftIcon.visibility
        return this
    }

    fun getRightIcon(): ImageView {
        return ivRightIcon
    }

    /** Shows or hides the right icon and the word beside it. */
    fun setRightIconVisible(visible: Boolean): TopBarLayout {
        ivRightIcon.visibility = if (visible) View.VISIBLE else View.GONE
        tvRightIconWord.visibility = ivRightIcon.visibility
        return this
    }

    fun getRight2Icon(): ImageView {
        return ivRightIcon2
    }

    fun getTitle(): CharSequence {
        return tvTopBarTitle.text
    }

    /**
     * left
     */
    fun setLeftIcon(resId: Int): TopBarLayout {
        ivLeftIcon.setImageResource(resId)
        return this
    }

    /**
     * title
     */
    fun setTitle(title: String): TopBarLayout {
        tvTopBarTitle.text = title
        return this
    }

    /**
     * tvLeft shares the left click handler, so tapping it runs the left listener or, if none is
     * set, goes back.
     */
    fun setTvLeft(title: String): TopBarLayout {
        tvLeft.text = title
        tvLeft.visibility = View.VISIBLE
        return this
    }

    /** The word beside the right icon, which the icon's placeholder does not show; tapping it taps the icon. */
    fun setRightIconWord(word: String): TopBarLayout {
        tvRightIconWord.text = word
        tvRightIconWord.visibility = View.VISIBLE
        return this
    }

    /**
     * Unlike setLeftIcon, this also forces the icon visible, so a hidden right icon reappears when
     * its image changes.
     */
    fun setRightIcon(resId: Int): TopBarLayout {
        ivRightIcon.setImageResource(resId)
        ivRightIcon.visibility = View.VISIBLE
        return this
    }

    fun setRightOnclickListener(listener: OnClickListener): TopBarLayout {
        rightOnClickListener = listener
        return this
    }

    /**
     * right2
     */
    fun setRight2Icon(resId: Int): TopBarLayout {
        ivRightIcon2.setImageResource(resId)
        ivRightIcon2.visibility = View.VISIBLE
        return this
    }

    fun setLeftOnclickListener(listener: OnClickListener): TopBarLayout {
        leftOnClickListener = listener
        return this
    }

    fun setRight2OnclickListener(listener: OnClickListener): TopBarLayout {
        right2OnClickListener = listener
        return this
    }

    /**
     * 背景
     */
    fun setTopBg(resId: Int): TopBarLayout {
        topBg.setBackgroundResource(resId)
        return this
    }

    fun setTopBgColor(color: Int): TopBarLayout {
        topBg.setBackgroundColor(color)
        return this
    }

    /**
     * Only topBg turns transparent; a white background that initConfig put on the bar itself still
     * shows through.
     */
    fun clearTopBg(): TopBarLayout {
        topBg.setBackgroundColor(Color.TRANSPARENT)
        return this
    }

    private fun configBtnIcon(btn: ImageView, resIcon: Int) {
        btn.setImageResource(resIcon)
        btn.visibility = View.VISIBLE
        btn.elevation = 3f
    }

    /**
     * Restyles a text button as a white rounded pill: a fixed 24dp height, width wrapping the
     * text, 8dp side padding and gray text. The existing layoutParams from the inflated layout are
     * edited and assigned back, so the new size is applied.
     */
    private fun configTextView(tv: TextView, title: String) {
        tv.setBackgroundResource(R.drawable.color_ffffff_r12)
        tv.text = title
        tv.visibility = View.VISIBLE
        tv.setTextColor(ContextCompat.getColor(context, R.color.color_666666))
        val lp = tv.layoutParams
        lp.height = ScreenUtil.dip2px(24f)
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        tv.layoutParams = lp
        tv.setPadding(ScreenUtil.dip2px(8f), 0, ScreenUtil.dip2px(8f), 0)
        tv.elevation = 3f
    }

    fun configLeftNormalBack(): TopBarLayout {
        configBtnIcon(ivLeftIcon, R.drawable.back_black_icon)
        return this
    }

    fun configRightNormalMore(): TopBarLayout {
        configBtnIcon(ivRightIcon, R.drawable.icon_black_more)
        // setRightIconWord already returns this, so its result can be returned directly while it
        // shows the word beside the icon.
        return setRightIconWord("更多")
    }

    fun configRightText(text: String): TopBarLayout {
        configTextView(tvRight, text)
        return this
    }

    fun configRight2Text(text: String): TopBarLayout {
        configTextView(tvRight2, text)
        return this
    }

    fun configRightImage(resId: Int): TopBarLayout {
        configBtnIcon(ivRightIcon, resId)
        return this
    }

    private fun initConfig(attrs: AttributeSet?) {
        // Passing this as the root attaches the layout's views as children, which must happen
        // before the findViewById lookups below.
        View.inflate(context, R.layout.layout_top_bar, this)
        var title: String? = null
        // It defaults to true, so a bar built in code without attributes still ends up with a
        // white background.
        var canBacColor = true
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.TopBarLayout)
            title = typedArray.getString(R.styleable.TopBarLayout_middle_title)
            canBacColor =
                typedArray.getBoolean(R.styleable.TopBarLayout_top_bar_can_background_color, true)
            typedArray.recycle()
        }

        // Without a custom left listener, the left button acts as "back"
        val commLeftListener = OnClickListener {
            // The custom listener runs if present; back is used only when it is null. If the
            // view's context is an Activity, back goes through the OnBackPressedDispatcher, so
            // registered back callbacks take part; otherwise the tap does nothing.
            leftOnClickListener?.onClick(it)
            if (leftOnClickListener == null) {
                if (context is Activity) {
                    (context as AppCompatActivity).onBackPressedDispatcher.onBackPressed()
                }
            }
        }

        ivLeftIcon = findViewById(R.id.ivLeftIcon)
        tvLeftBack = findViewById(R.id.tvLeftBack)
        tvRightIconWord = findViewById(R.id.tvRightIconWord)
        topBg = findViewById(R.id.topBg)
        tvTopBarTitle = findViewById(R.id.tvTopBarTitle)
        tvLeft = findViewById(R.id.tvLeft)
        ivRightIcon = findViewById(R.id.ivRightIcon)
        ivRightIcon2 = findViewById(R.id.ivRightIcon2)
        tvRight = findViewById(R.id.tvRight)
        tvRight2 = findViewById(R.id.tvRight2)

        ivLeftIcon.setOnClickListener(commLeftListener)
        tvLeftBack.setOnClickListener(commLeftListener)
        tvLeft.setOnClickListener(commLeftListener)

        ivRightIcon.apply {
            setOnClickListener {
                rightOnClickListener?.onClick(it)
            }
        }
        tvRight.setOnClickListener {
            rightOnClickListener?.onClick(it)
        }
        tvRightIconWord.setOnClickListener { ivRightIcon.performClick() }

        tvRight2.apply {
            setOnClickListener {
                right2OnClickListener?.onClick(it)
            }
        }
        ivRightIcon2.apply {
            setOnClickListener {
                right2OnClickListener?.onClick(it)
            }
        }

        // isEmpty treats null and "" alike, so the layout's own title text stays when the
        // attribute is missing or blank.
        if (!TextUtils.isEmpty(title)) {
            tvTopBarTitle.text = title
        }
        if (canBacColor) {
            // This sets the background of the FrameLayout itself, not topBg, so setTopBg,
            // setTopBgColor and clearTopBg draw on top of it.
            setBackgroundResource(R.color.white)
        }
    }

}
