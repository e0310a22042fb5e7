/*
 * Gives every corner the same radius by passing one value to the parent's setCorners. The value
 * comes from round_radius in XML or from a later setRadius call. It is also kept so that getRadius
 * can return it.
 */
package com.welvozo.common.component.gatherimage;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.welvozo.common.R;

/**
 * An image view with the same rounded radius on all four corners, 5dp unless round_radius or
 * setRadius says otherwise.
 */
public class ShadeImageView extends CustomeCornerImageView {
    private int radius;

    public ShadeImageView(Context context) {
        this(context, null);
    }

    public ShadeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This is 5dp rounded to whole pixels. At a density of 3 it is 15 pixels, and at a density
        // of 1.5 it is (int)(7.5 + 0.5) = 8.
        int defaultRadius = (int) (5 * getResources().getDisplayMetrics().density + 0.5f);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.core_round_rect_image_style);
        // This replaces any corner radii the parent constructor read from the same attributes.
        // With null attrs it falls back to the 5dp default.
        setRadius(a.getDimensionPixelSize(R.styleable.core_round_rect_image_style_round_radius, defaultRadius));
        a.recycle();
    }

    public int getRadius() {
        return radius;
    }

    /** Radius in pixels. */
    public void setRadius(int radius) {
        this.radius = radius;
        setCorners(radius, radius, radius, radius);
    }
}
