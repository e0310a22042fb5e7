// Stand-in helper for TUIKit's contact pages: the avatar / name / detail / check row the stand-in's list screens build in code.
package com.tencent.qcloud.tuikit.tuicontact.classicui.pages;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

final class ContactRowView extends LinearLayout {
    final ImageView avatar;
    final TextView name;
    final TextView detail;
    final CheckBox check;

    ContactRowView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        int padding = dp(16);
        setPadding(padding, dp(10), padding, dp(10));
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        avatar = new ImageView(context);
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(avatar, new LayoutParams(dp(40), dp(40)));
        name = new TextView(context);
        name.setTextSize(16);
        name.setTextColor(0xFF212121);
        name.setSingleLine(true);
        LayoutParams nameParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        nameParams.leftMargin = padding;
        addView(name, nameParams);
        detail = new TextView(context);
        detail.setTextSize(13);
        detail.setTextColor(0xFF888888);
        addView(detail);
        check = new CheckBox(context);
        check.setClickable(false);
        check.setVisibility(View.GONE);
        addView(check);
    }

    /** A grey square stands in for a missing or unloadable avatar. */
    void bind(String title, String faceUrl, String detailText) {
        name.setText(title);
        detail.setText(detailText);
        ColorDrawable placeholder = new ColorDrawable(0xFFCCCCCC);
        Glide.with(getContext()).load(faceUrl).placeholder(placeholder).error(placeholder).into(avatar);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
