/*
 * Clips an image view's drawing to a rounded rectangle or an oval. The constructor reads the radii
 * from XML and stores them through setCorners as eight values. Each onDraw rebuilds the clip at
 * the view's current size, clips the canvas, lets the image view draw and then restores the
 * canvas. setCorners is package-private, so ShadeImageView can change the radii after creation.
 */
package com.welvozo.common.component.gatherimage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.welvozo.common.R;

/**
 * An image view clipped to rounded corners, each corner with its own radius (all_radius sets the
 * four at once), or to an oval with is_oval.
 */
public class CustomeCornerImageView extends AppCompatImageView {
    // Top-left, top-right, bottom-right, bottom-left, two values each, as Path.addRoundRect wants.
    private final float[] radii = new float[8];
    private boolean isOval;
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    public CustomeCornerImageView(Context context) {
        this(context, null);
    }

    public CustomeCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomeCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Created from code, every radius stays 0 and isOval stays false, so the image draws as a
        // plain rectangle.
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomeCornerImageView);
        // For example, all_radius of 8px with left_top_radius of 2px gives corner radii of 2, 8, 8
        // and 8.
        int all = a.getDimensionPixelSize(R.styleable.CustomeCornerImageView_all_radius, 0);
        // A corner's own radius wins over all_radius.
        setCorners(a.getDimensionPixelSize(R.styleable.CustomeCornerImageView_left_top_radius, all),
                a.getDimensionPixelSize(R.styleable.CustomeCornerImageView_right_top_radius, all),
                a.getDimensionPixelSize(R.styleable.CustomeCornerImageView_right_bottom_radius, all),
                a.getDimensionPixelSize(R.styleable.CustomeCornerImageView_left_bottom_radius, all));
        // When is_oval is true the radii are still stored, but onDraw ignores them.
        isOval = a.getBoolean(R.styleable.CustomeCornerImageView_is_oval, false);
        a.recycle();
    }

    void setCorners(float leftTop, float rightTop, float rightBottom, float leftBottom) {
        radii[0] = radii[1] = leftTop;
        radii[2] = radii[3] = rightTop;
        radii[4] = radii[5] = rightBottom;
        radii[6] = radii[7] = leftBottom;
        // Triggers a redraw so the new radii show at once.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt on every draw from the current size, so the clip follows resizes; the path and
        // rect are reused rather than made anew each frame.
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        if (isOval) {
            clipPath.addOval(rect, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(rect, radii, Path.Direction.CW);
        }
        // Restoring to the saved count removes the clip again, so it does not reach anything drawn
        // later on the same canvas.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
