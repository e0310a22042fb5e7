package com.welvozo.common.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.welvozo.common.R;

/**
 * 集成两个TextView的布局
 *
 * @desc 封装一个左文本+右文本的两个TextView
 */
public class TagLayout extends LinearLayout {
    /**
     * Strings stay null and colors stay 0 (transparent) when the view is built from code, because
     * init(null) reads no attributes.
     */
    private String leftText;    //左侧文本
    private String rightText;   //右侧文本
    private String rightHintText;   //右侧提示文本
    private String descText;    // 描述
    private TextView tvLeft;    //左侧文本控件
    private TextView tvRight;   //右侧文本控件
    private Switch btnSwitch;   //开关
    /**
     * The arrow shows only when this is true and isShowSwitch is false.
     */
    private boolean isClick;        //是否有右侧的点击箭头图标
    private boolean isShowSwitch;   //显示的控件是文本还是开关
    private TextView tvDesc;
    private boolean isTopLine;  //是否有上边线
    private boolean isBottomLine;   //是否有下边线
    private View ivBottomLine;      //下边线控件
    private View ivTopLine;         //上边线控件
    private ImageView ivGoto;       //右侧的点击箭头图标
    private ConstraintLayout rootContair;   //包裹该控件的容器
    private TextView tvUnRead;  //未读小圆点

    private int leftTextColor;  //左侧文字颜色
    private int rightTextColor; //右侧文字颜色
    private int rightHintColor; //右侧提示文字颜色

    /**
     * Code-only constructor: no attributes, so all flags are false and no text is set.
     */
    public TagLayout(Context context) {
        super(context);
        init(null);
    }

    public TagLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TagLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * 初始化方法
     */
    private void init(AttributeSet attrs) {
        if (attrs != null) {
            // The TypedArray must be read completely before recycle(), since a recycled array must
            // not be used again.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TagLayout);
            leftText = a.getString(R.styleable.TagLayout_left_text);
            rightText = a.getString(R.styleable.TagLayout_right_text);
            descText = a.getString(R.styleable.TagLayout_desc);
            rightHintText = a.getString(R.styleable.TagLayout_right_hint);
            leftTextColor = a.getColor(R.styleable.TagLayout_left_text_color, ContextCompat.getColor(getContext(), R.color.color_333333));
            rightTextColor = a.getColor(R.styleable.TagLayout_right_text_color, ContextCompat.getColor(getContext(), R.color.color_999999));
            rightHintColor = a.getColor(R.styleable.TagLayout_right_hint_color, ContextCompat.getColor(getContext(), R.color.color_999999));
            isClick = a.getBoolean(R.styleable.TagLayout_isClick, false);
            isShowSwitch = a.getBoolean(R.styleable.TagLayout_isSwitchBtn, false);
            isTopLine = a.getBoolean(R.styleable.TagLayout_isTopLine, false);
            isBottomLine = a.getBoolean(R.styleable.TagLayout_isBottomLine, false);
            a.recycle();
        }
        // Inflates layout_tag2 as children of this view, so every findViewById below must come
        // after this call.
        inflate(getContext(), R.layout.layout_tag2, this);
        tvLeft = findViewById(R.id.tvLeft);
        ivBottomLine = findViewById(R.id.ivBottomLine);
        ivTopLine = findViewById(R.id.ivTopLine);
        tvRight = findViewById(R.id.tvRight);
        tvUnRead = findViewById(R.id.tvUnRead);
        ivGoto = findViewById(R.id.ivGoto);
        btnSwitch = findViewById(R.id.btnSwitch);
        rootContair = findViewById(R.id.rootContair);
        tvDesc = findViewById(R.id.tvDesc);

        // An empty or absent description leaves tvDesc at whatever visibility the layout gives it.
        if (!(descText == null || descText.isEmpty())) {
            tvDesc.setVisibility(VISIBLE);
            tvDesc.setText(descText);
        }

        tvLeft.setText(leftText);
        tvRight.setText(rightText);
        tvLeft.setTextColor(leftTextColor);
        tvRight.setTextColor(rightTextColor);
        // The hint shows only while the right text is empty.
        tvRight.setHint(rightHintText);
        tvRight.setHintTextColor(rightHintColor);

        //根据是否有右侧的点击箭头图标，对应的显示隐藏
        ivGoto.setVisibility(isClick && !isShowSwitch ? VISIBLE : GONE);
        //根据是否隐藏文本显示开关按钮
        btnSwitch.setVisibility(isShowSwitch ? VISIBLE : View.INVISIBLE);
        //根据实际情况显示或隐藏文本框，用于开关按钮用
        tvRight.setVisibility(isShowSwitch ? GONE : VISIBLE);
        //上边线按照实际情况显示
        ivTopLine.setVisibility(isTopLine ? VISIBLE : GONE);
        //下边线按照实际情况显示
        ivBottomLine.setVisibility(isBottomLine ? VISIBLE : View.INVISIBLE);
    }

    /**
     * 获取开关按钮
     */
    public Switch getBtnSwitch() {
        return btnSwitch;
    }

    /**
     * 获取左侧TextView
     */
    public TextView getLeftTextView() {
        return tvLeft;
    }

    /**
     * 获取右侧输入框输入的文字
     *
     * @return 如果输入框输入了文字，就返回文字，否则输出空字符串
     */
    public String getRightText() {
        // Never returns null; an absent tvRight gives an empty string.
        if (tvRight != null) {
            return tvRight.getText().toString();
        } else {
            return "";
        }
    }

    /**
     * 拿到控件
     *
     * @desc 自定义的时候后续添加其它属性最简单
     */
    public TextView getTvRight() {
        return tvRight;
    }

    /**
     * 获取开关按钮的选择状态
     */
    public boolean isCheck() {
        // Reports false when there is no switch.
        return btnSwitch != null ? btnSwitch.isChecked() : false;
    }

    /**
     * Removes only tvRight's start constraint and keeps all its other constraints. rootContair
     * must be a ConstraintLayout with tvRight as a direct child.
     */
    public void resetRight() {
        ConstraintSet set = new ConstraintSet();
        set.clone(rootContair);
        set.clear(R.id.tvRight, ConstraintSet.START);
        set.applyTo(rootContair);
    }

    /**
     * 设置下边线
     */
    public void setBottomLine(boolean bottomLine) {
        // INVISIBLE still keeps the line's space, unlike the top line, which uses GONE.
        isBottomLine = bottomLine;
        if (ivBottomLine != null) {
            ivBottomLine.setVisibility(bottomLine ? VISIBLE : INVISIBLE);
        }
    }

    /**
     * 设置开关按钮的选择状态
     */
    public void setCheck(boolean check) {
        // If the checked state changes, any listener set through setOnCheckedChangeListener is
        // called.
        if (btnSwitch != null) {
            btnSwitch.setChecked(check);
        }
    }

    /**
     * 设置点击图标
     */
    public void setClickDrawableResouce(int res) {
        // Visibility here depends only on isClick, not isShowSwitch. When isClick is false,
        // resource 0 leaves the arrow with no image.
        if (ivGoto != null) {
            ivGoto.setVisibility(isClick ? VISIBLE : GONE);
            ivGoto.setImageResource(isClick ? res : 0);
        }
    }

    /**
     * 设置是否有"点击"功能，即设置右侧是否有箭头图标
     */
    public void setIsClick(boolean isClick) {
        this.isClick = isClick;
        if (ivGoto != null) {
            ivGoto.setVisibility(isClick && !isShowSwitch ? VISIBLE : GONE);
        }
    }

    /**
     * 设置是否是开关
     */
    public void setIsShowSwitch(boolean isShowSwitch) {
        // Keeps the switch, right text and arrow in the same states init() gives them. The switch
        // uses INVISIBLE, so it keeps its space.
        this.isShowSwitch = isShowSwitch;
        if (btnSwitch != null) {
            btnSwitch.setVisibility(isShowSwitch ? View.VISIBLE : View.INVISIBLE);
        }
        if (tvRight != null) {
            tvRight.setVisibility(this.isShowSwitch ? View.GONE : View.VISIBLE);
        }
        if (ivGoto != null) {
            ivGoto.setVisibility(isClick && !this.isShowSwitch ? VISIBLE : GONE);
        }
    }

    /**
     * 设置左侧文本
     */
    public void setLeftText(CharSequence text) {
        if (tvLeft != null) {
            tvLeft.setText(text);
        }
    }

    /**
     * 给开关按钮设置监听
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        if (btnSwitch != null) {
            btnSwitch.setOnCheckedChangeListener(listener);
        }
    }

    /**
     * 设置TextView周围的图标，分别代表左上右下
     *
     * @param left                      据左侧的图标
     * @param top                       据顶部的图标
     * @param right                     据右侧的图标
     * @param bottom                    据底部的图标
     * @desc 具体其它的使用方法参照 TextView.setCompoundDrawables（）
     */
    public void setRightCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
        if (tvRight != null) {
            tvRight.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        }
    }

    /**
     * 设置右侧文本
     */
    public void setRightText(CharSequence text) {
        if (tvRight != null) {
            tvRight.setText(text);
        }
    }

    /**
     * 设置按钮是否可以点击
     */
    public void setSwitchEnabled(boolean isAvailable) {
        if (btnSwitch != null) {
            btnSwitch.setEnabled(isAvailable);
        }
    }

    /**
     * 设置顶部边线
     */
    public void setTopLine(boolean topLine) {
        isTopLine = topLine;
        if (ivTopLine != null) {
            ivTopLine.setVisibility(topLine ? VISIBLE : GONE);
        }
    }

    /**
     * Any count of 0 or below hides the badge. A count of 5 shows "5", with no upper cap.
     */
    public void setUnRead(int total) {
        if (total > 0) {
            tvUnRead.setText(String.valueOf(total));
            tvUnRead.setVisibility(VISIBLE);
        } else {
            tvUnRead.setVisibility(GONE);
        }
    }
}
