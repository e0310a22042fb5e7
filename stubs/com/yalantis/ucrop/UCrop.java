// Stand-in for uCrop: its crop screen (UCropActivity) shows no crop tool and returns the image uncropped.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public final class UCrop {

    /**
     * This stub sets RESULT_ERROR to Activity.RESULT_FIRST_USER, which is 1. uCrop sets it to 96.
     */
    public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER;

    static final String EXTRA_INPUT_URI = "ucrop_stub_input_uri";
    static final String EXTRA_OUTPUT_URI = "ucrop_stub_output_uri";
    static final String EXTRA_ERROR = "ucrop_stub_error";
    static final String EXTRA_OPTIONS = "ucrop_stub_options";

    private final Intent intent = new Intent();

    private UCrop(Uri source, Uri destination) {
        intent.putExtra(EXTRA_INPUT_URI, source);
        intent.putExtra(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withOptions(Options options) {
        intent.putExtra(EXTRA_OPTIONS, options.bundle);
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        // The image is returned as it came, so its size is never above the caller's own.
        return this;
    }

    public void start(Activity activity, int requestCode) {
        intent.setClass(activity, UCropActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static Throwable getError(Intent result) {
        // A null intent gives null in this stub. uCrop reads the extra from the intent without
        // checking it for null.
        return result == null ? null : (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    /** Look of the crop screen; the stand-in draws no crop tool, so these only travel along. */
    public static class Options {
        final Bundle bundle = new Bundle();

        public void setFreeStyleCropEnabled(boolean enabled) {
            bundle.putBoolean("freeStyleCrop", enabled);
        }

        public void setShowCropGrid(boolean show) {
            bundle.putBoolean("showCropGrid", show);
        }

        public void setShowCropFrame(boolean show) {
            bundle.putBoolean("showCropFrame", show);
        }

        public void setHideBottomControls(boolean hide) {
            bundle.putBoolean("hideBottomControls", hide);
        }

        public void setCropFrameColor(int color) {
            bundle.putInt("cropFrameColor", color);
        }

        public void setCropGridColor(int color) {
            bundle.putInt("cropGridColor", color);
        }

        public void setToolbarColor(int color) {
            bundle.putInt("toolbarColor", color);
        }

        public void setStatusBarColor(int color) {
            bundle.putInt("statusBarColor", color);
        }

        public void setToolbarWidgetColor(int color) {
            bundle.putInt("toolbarWidgetColor", color);
        }
    }
}
