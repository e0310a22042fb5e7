// Stand-in for TUIKit's LineControllerView: a settings row built in code, a name with a content text, a nav arrow or a switch.
package com.tencent.qcloud.tuikit.timcommon.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.tencent.qcloud.tuikit.timcommon.R;

/**
 * The row's content TextView has the id {@code content} and its container the id
 * {@code view_container}. The switch shows when the row is declared one (isSwitch) or once it is
 * given a check state or listener; a masked row keeps its switch from being toggled.
 */
public class LineControllerView extends LinearLayout {
    private final TextView nameView;
    private final TextView contentView;
    private final ImageView navArrow;
    private final SwitchCompat switchView;

    public LineControllerView(Context context) {
        this(context, null);
    }

    /**
     * The row is built in code, and only name, subject, canNav and isSwitch are read from the
     * attributes; TUIKit's view inflates its own layout.
     */
    public LineControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout container = new LinearLayout(context);
        container.setId(R.id.view_container);
        container.setOrientation(HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        container.setMinimumHeight(dp(52));
        container.setPadding(dp(16), dp(8), dp(16), dp(8));
        container.setDuplicateParentStateEnabled(true);

        nameView = new TextView(context);
        nameView.setTextSize(16);
        nameView.setTextColor(0xFF333333);
        container.addView(nameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        contentView = new TextView(context);
        contentView.setId(R.id.content);
        contentView.setTextSize(14);
        contentView.setTextColor(getResources().getColor(R.color.core_line_controller_content_color));
        contentView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        contentView.setPadding(dp(12), 0, dp(4), 0);
        container.addView(contentView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        navArrow = new ImageView(context);
        navArrow.setImageResource(R.drawable.arrow_right);
        container.addView(navArrow, new LayoutParams(dp(16), dp(16)));

        switchView = new SwitchCompat(context);
        container.addView(switchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LineControllerView);
        nameView.setText(a.getString(R.styleable.LineControllerView_name));
        contentView.setText(a.getString(R.styleable.LineControllerView_subject));
        setCanNav(a.getBoolean(R.styleable.LineControllerView_canNav, false));
        switchView.setVisibility(a.getBoolean(R.styleable.LineControllerView_isSwitch, false) ? VISIBLE : GONE);
        a.recycle();
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setContentColor(int color) {
        contentView.setTextColor(color);
    }

    public void setSingleLine(boolean singleLine) {
        contentView.setSingleLine(singleLine);
        if (singleLine) {
            contentView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    public void setCanNav(boolean canNav) {
        navArrow.setVisibility(canNav ? VISIBLE : GONE);
    }

    public void setChecked(boolean checked) {
        switchView.setVisibility(VISIBLE);
        switchView.setChecked(checked);
    }

    public void setCheckListener(CompoundButton.OnCheckedChangeListener listener) {
        switchView.setVisibility(VISIBLE);
        switchView.setOnCheckedChangeListener(listener);
    }

    /** A masked switch can't be toggled, e.g. while its state is unknown. */
    public void setMask(boolean mask) {
        // Disabling greys the switch out as well as blocking taps; TUIKit lays a mask view over
        // the switch instead.
        switchView.setEnabled(!mask);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
