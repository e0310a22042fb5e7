/*
 * Builds a dialog around one layout. The Builder collects the layout id, window width, gravity,
 * outside-touch cancelling and theme. build() inflates the layout, wraps it in the dialog and
 * sizes the window. The dialog keeps the inflated view, so callers can find and wire its views
 * before showing it.
 */
package com.welvozo.common.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.welvozo.common.R;

/**
 * A dialog around one inflated layout. The Builder sets the layout, width, gravity and style;
 * callers look their views up in getContentView().
 */
public class CustomDialog extends Dialog {
    private final View contentView;

    /**
     * Private, so a dialog can only be made through Builder.build().
     */
    private CustomDialog(@NonNull Context context, int styleResId, View contentView) {
        super(context, styleResId);
        this.contentView = contentView;
        setContentView(contentView);
    }

    public View getContentView() {
        return contentView;
    }

    public static class Builder {
        private final Context context;
        /**
         * build() needs this set through setContentView; the default 0 names no layout.
         */
        private int layoutResId;
        /**
         * Wrap content unless a width is set. build() always gives the window a wrap-content
         * height, so only the width can change.
         */
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int gravity = Gravity.CENTER;
        private boolean canceledOnTouchOutside = true;
        private int styleResId = R.style.Comm_Dialog_CustomStyle;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        /** Width in pixels. */
        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setWidthMatchParent() {
            this.width = ViewGroup.LayoutParams.MATCH_PARENT;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setStyleResId(int styleResId) {
            this.styleResId = styleResId;
            return this;
        }

        public CustomDialog build() {
            // Inflated with no parent, so the root's own layout params are not applied; the window
            // size set below decides the size.
            View view = LayoutInflater.from(context).inflate(layoutResId, null);
            CustomDialog dialog = new CustomDialog(context, styleResId, view);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            Window window = dialog.getWindow();
            // Gravity and width go on the dialog's window. If there is no window, both stay as the
            // style has them.
            if (window != null) {
                window.setGravity(gravity);
                window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }
    }
}
