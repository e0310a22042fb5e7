package com.welvozo.common.component.imageEngine.impl;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.utils.ActivityCompatHelper;
import com.welvozo.common.R;

import java.io.File;
import java.util.concurrent.ExecutionException;

/**
 * Image loading over Glide for the whole app. Radii are in dp; a default resource is shown while
 * loading and when the load fails. User icons fall back to the default avatar, folder icons to the
 * folder icon.
 */
public class GlideEngine {

    public static void loadImage(ImageView imageView, String url) {
        load(imageView, url, 0, 0f, null);
    }

    public static void loadImage(ImageView imageView, String url, float radius) {
        load(imageView, url, 0, radius, null);
    }

    public static void loadImage(ImageView imageView, String url, int defaultResId) {
        load(imageView, url, defaultResId, 0f, null);
    }

    public static void loadImage(ImageView imageView, String url, int defaultResId, float radius) {
        load(imageView, url, defaultResId, radius, null);
    }

    public static void loadImage(ImageView imageView, String url, RequestListener<Drawable> listener) {
        load(imageView, url, 0, 0f, listener);
    }

    public static void loadImage(ImageView imageView, int resId) {
        load(imageView, resId, 0, 0f, null);
    }

    public static void loadImage(ImageView imageView, Bitmap bitmap) {
        load(imageView, bitmap, 0, 0f, null);
    }

    public static void loadUserIcon(ImageView imageView, String url) {
        load(imageView, url, R.drawable.ic_app_user_default, 0f, null);
    }

    public static void loadUserIcon(ImageView imageView, String url, float radius) {
        load(imageView, url, R.drawable.ic_app_user_default, radius, null);
    }

    public static void loadUserIcon(ImageView imageView, String url, int defaultResId, float radius) {
        load(imageView, url, defaultResId, radius, null);
    }

    public static void loadUserIcon(ImageView imageView, Bitmap bitmap) {
        load(imageView, bitmap, R.drawable.ic_app_user_default, 0f, null);
    }

    public static void loadUserIcon(ImageView imageView, int resId) {
        load(imageView, resId, R.drawable.ic_app_user_default, 0f, null);
    }

    /** The model is a url or a drawable resource id. */
    public static void loadFolderIcon(ImageView imageView, Object model) {
        load(imageView, model, R.drawable.icon_folder, 0f, null);
    }

    public static void loadFolderIcon(ImageView imageView, String url, float radius) {
        load(imageView, url, R.drawable.icon_folder, radius, null);
    }

    public static void loadRoundedImage(ImageView imageView, String url, int radius) {
        load(imageView, url, 0, radius, null);
    }

    /** Shows the first frame of a video, or the image when the url is a cover picture. */
    public static void loadVideoCover(ImageView imageView, String url) {
        if (!canLoad(imageView)) {
            return;
        }
        Glide.with(imageView).load(url).apply(RequestOptions.frameOf(0))
                .placeholder(R.drawable.icon_defalut_picture).error(R.drawable.icon_defalut_picture)
                .into(imageView);
    }

    /** Loads synchronously, so call it off the main thread. A size of Integer.MIN_VALUE keeps the original. */
    public static Bitmap loadBitmap(String url, int size) throws ExecutionException, InterruptedException {
        return loadBitmap(url, size, size);
    }

    public static Bitmap loadBitmap(String url, int width, int height) throws ExecutionException, InterruptedException {
        return Glide.with(Utils.getApp()).asBitmap().load(url).submit(width, height).get();
    }

    /** Downloads the file behind the url (Glide's cache), off the main thread. */
    public static File getGifFile(String url) throws ExecutionException, InterruptedException {
        return Glide.with(Utils.getApp()).downloadOnly().load(url).submit().get();
    }

    private static boolean canLoad(ImageView imageView) {
        // A load for a finished or destroyed activity would throw in Glide.
        return imageView != null && ActivityCompatHelper.assertValidRequest(imageView.getContext());
    }

    private static void load(ImageView imageView, Object model, int defaultResId, float radius,
                             RequestListener<Drawable> listener) {
        if (!canLoad(imageView)) {
            return;
        }
        RequestBuilder<Drawable> request = model instanceof Integer
                ? Glide.with(imageView).load((Integer) model) : Glide.with(imageView).load(model);
        if (defaultResId != 0) {
            request = request.placeholder(defaultResId).error(defaultResId);
        }
        if (radius > 0) {
            int px = (int) (radius * imageView.getResources().getDisplayMetrics().density + 0.5f);
            request = request.transform(new CenterCrop(), new RoundedCorners(px));
        }
        if (listener != null) {
            request = request.listener(listener);
        }
        request.into(imageView);
    }
}
