// Stand-in for TUIKit's GlideEngine: hands on to com.welvozo.common's GlideEngine; radii here are in pixels.
package com.tencent.qcloud.tuikit.timcommon.component.impl;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.luck.picture.lib.utils.ActivityCompatHelper;

/** The common engine takes radii in dp; the TUIKit callers pass pixels, converted here. */
public class GlideEngine extends com.welvozo.common.component.imageEngine.impl.GlideEngine {

    public static void loadUserIcon(ImageView imageView, String url, float radiusPx) {
        com.welvozo.common.component.imageEngine.impl.GlideEngine.loadUserIcon(imageView, url, toDp(imageView, radiusPx));
    }

    public static void loadUserIcon(ImageView imageView, String url, int defaultResId, float radiusPx) {
        com.welvozo.common.component.imageEngine.impl.GlideEngine.loadUserIcon(imageView, url, defaultResId, toDp(imageView, radiusPx));
    }

    public static void loadImageSetDefault(ImageView imageView, String url, int defaultResId) {
        loadImage(imageView, url, defaultResId);
    }

    /** No placeholder while loading; a radius above 0 rounds the centre-cropped image. */
    public static void loadCornerImageWithoutPlaceHolder(ImageView imageView, String url,
                                                         RequestListener<Drawable> listener, float radiusPx) {
        if (!canLoad(imageView)) {
            return;
        }
        RequestBuilder<Drawable> request = Glide.with(imageView).load(url).listener(listener);
        if (radiusPx > 0) {
            request = request.transform(new CenterCrop(), new RoundedCorners((int) radiusPx));
        }
        request.into(imageView);
    }

    public static void clear(ImageView imageView) {
        if (canLoad(imageView)) {
            Glide.with(imageView).clear(imageView);
        }
    }

    private static boolean canLoad(ImageView imageView) {
        return imageView != null && ActivityCompatHelper.assertValidRequest(imageView.getContext());
    }

    private static float toDp(ImageView imageView, float px) {
        return imageView == null ? px : px / imageView.getResources().getDisplayMetrics().density;
    }
}
