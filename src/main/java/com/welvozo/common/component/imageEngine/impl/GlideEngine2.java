/*
 * Supplies PictureSelector with image loading through Glide, as one shared instance handed out by
 * createGlideEngine. Each load first passes the context to ActivityCompatHelper.assertValidRequest
 * and skips the request when that check fails, and pauseRequests and resumeRequests apply the same
 * check. Grid cells and album covers decode at fixed small sizes behind a placeholder, while the
 * two preview loads use either the source size or the caller's bounds.
 */
package com.welvozo.common.component.imageEngine.impl;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;
import com.welvozo.common.R;

/**
 * PictureSelector's image engine over Glide: previews, album covers and the grid of the picker.
 */
public class GlideEngine2 implements ImageEngine {
    /**
     * Built once when the class loads; with the constructor private, this is the only instance.
     */
    private static final GlideEngine2 INSTANCE = new GlideEngine2();

    private GlideEngine2() {
    }

    public static GlideEngine2 createGlideEngine() {
        return INSTANCE;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // The picker passes the largest size the preview needs, so large pictures are decoded no
        // bigger than that.
        Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // override(180, 180) scaled by sizeMultiplier(0.5f) decodes a 90 by 90 bitmap, which is
        // centre-cropped first and then given 8-pixel rounded corners, so the corners are cut from
        // the square result.
        Glide.with(context).asBitmap().load(url).override(180, 180).sizeMultiplier(0.5f)
                .transform(new CenterCrop(), new RoundedCorners(8))
                .placeholder(R.drawable.ps_image_placeholder).into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Cells decode at 200 by 200 and are cropped to fill.
        Glide.with(context).load(url).override(200, 200).centerCrop()
                .placeholder(R.drawable.ps_image_placeholder).into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        if (ActivityCompatHelper.assertValidRequest(context)) {
            Glide.with(context).pauseRequests();
        }
    }

    @Override
    public void resumeRequests(Context context) {
        if (ActivityCompatHelper.assertValidRequest(context)) {
            Glide.with(context).resumeRequests();
        }
    }
}
