// Stand-in for TUIKit's TitleBarLayout: a title bar built in code, back icon over its word and title on the left, title and subtitle in the middle, text and icon on the right.
package com.tencent.qcloud.tuikit.timcommon.component;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.timcommon.R;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;

/** The left part finishes the hosting activity unless a left click listener is set. */
public class TitleBarLayout extends FrameLayout implements ITitleBarLayout {
    private final LinearLayout leftGroup;
    private final ImageView leftIcon;
    private final TextView leftTitle;
    private final LinearLayout middleGroup;
    private final TextView middleTitle;
    private final TextView subtitle;
    private final LinearLayout rightGroup;
    private final TextView rightTitle;
    private final ImageView rightIcon;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = dp(12);
        setMinimumHeight(dp(48));

        leftGroup = new LinearLayout(context);
        leftGroup.setGravity(Gravity.CENTER_VERTICAL);
        leftGroup.setPadding(pad, 0, pad, 0);
        leftIcon = new ImageView(context);
        leftIcon.setImageResource(R.drawable.core_title_bar_back_light);
        // The back art is a plain placeholder here, so a word under it says what it does.
        LinearLayout back = new LinearLayout(context);
        back.setOrientation(LinearLayout.VERTICAL);
        back.setGravity(Gravity.CENTER_HORIZONTAL);
        back.addView(leftIcon, new LinearLayout.LayoutParams(dp(20), dp(20)));
        TextView backWord = newText(context, 10);
        // TUIKit's title bar shows no word under the back icon, only the icon and the left title;
        // here the word makes the left group wider.
        backWord.setText("返回");
        back.addView(backWord);
        leftGroup.addView(back);
        leftTitle = newText(context, 16);
        leftTitle.setPadding(dp(6), 0, 0, 0);
        leftGroup.addView(leftTitle);
        addView(leftGroup, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.START | Gravity.CENTER_VERTICAL));
        leftGroup.setOnClickListener(v -> finishHost());

        middleGroup = new LinearLayout(context);
        middleGroup.setOrientation(LinearLayout.VERTICAL);
        middleGroup.setGravity(Gravity.CENTER);
        middleTitle = newText(context, 17);
        middleTitle.setGravity(Gravity.CENTER);
        middleGroup.addView(middleTitle);
        subtitle = newText(context, 12);
        subtitle.setTextColor(0xFF999999);
        subtitle.setGravity(Gravity.CENTER);
        subtitle.setVisibility(GONE);
        middleGroup.addView(subtitle);
        addView(middleGroup, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        rightGroup = new LinearLayout(context);
        rightGroup.setGravity(Gravity.CENTER_VERTICAL);
        rightGroup.setPadding(pad, 0, pad, 0);
        rightTitle = newText(context, 15);
        rightTitle.setPadding(0, 0, dp(6), 0);
        rightGroup.addView(rightTitle);
        rightIcon = new ImageView(context);
        rightIcon.setVisibility(GONE);
        rightGroup.addView(rightIcon, new LinearLayout.LayoutParams(dp(24), dp(24)));
        addView(rightGroup, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
    }

    /** The middle stays centred, as wide as the wider side group leaves free, so a long title ends before either. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(leftGroup, widthMeasureSpec, heightMeasureSpec);
        measureChild(rightGroup, widthMeasureSpec, heightMeasureSpec);
        LayoutParams middleParams = (LayoutParams) middleGroup.getLayoutParams();
        middleParams.leftMargin = middleParams.rightMargin = Math.max(leftGroup.getMeasuredWidth(), rightGroup.getMeasuredWidth());
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setTitle(String title, Position position) {
        switch (position) {
            case LEFT:
                leftTitle.setText(title);
                break;
            case RIGHT:
                rightTitle.setText(title);
                break;
            default:
                middleTitle.setText(title);
                break;
        }
    }

    @Override
    public void setOnLeftClickListener(View.OnClickListener listener) {
        leftGroup.setOnClickListener(listener);
    }

    @Override
    public void setOnRightClickListener(View.OnClickListener listener) {
        rightGroup.setOnClickListener(listener);
    }

    public void setRightIcon(int resId) {
        rightIcon.setImageResource(resId);
        rightIcon.setVisibility(VISIBLE);
    }

    /** A null or empty subtitle hides the line. */
    public void setSubtitle(String text) {
        subtitle.setText(text);
        subtitle.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setSubtitleColor(int color) {
        subtitle.setTextColor(color);
    }

    public ImageView getLeftIcon() {
        return leftIcon;
    }

    public TextView getMiddleTitle() {
        return middleTitle;
    }

    public TextView getSubtitle() {
        return subtitle;
    }

    public LinearLayout getRightGroup() {
        return rightGroup;
    }

    public TextView getRightTitle() {
        return rightTitle;
    }

    public ImageView getRightIcon() {
        return rightIcon;
    }

    private void finishHost() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    private TextView newText(Context context, float sizeSp) {
        TextView view = new TextView(context);
        view.setTextSize(sizeSp);
        view.setTextColor(0xFF333333);
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        return view;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
