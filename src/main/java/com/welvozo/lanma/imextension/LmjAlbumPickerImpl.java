/*
 * Lets the chat module pick photos and videos from the device album. pickMedia turns the caller
 * into a Context and asks for storage permission through PermissionHelper. Only once permission is
 * granted does it open a PictureSelector gallery, which allows up to nine items. Each chosen
 * item's path is turned into a Uri and passed to the listener in its own onFinished call. A denied
 * permission, a cancelled gallery, an empty result or a caller that gives no Context all end in
 * listener.onCancel.
 */
package com.welvozo.lanma.imextension;

import android.content.Context;
import android.net.Uri;

import androidx.activity.result.ActivityResultCaller;
import androidx.fragment.app.Fragment;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.tencent.qcloud.tuikit.tuichat.interfaces.AlbumPickerListener;
import com.tencent.qcloud.tuikit.tuichat.interfaces.IAlbumPicker;
import com.welvozo.common.component.imageEngine.impl.GlideEngine2;
import com.welvozo.common.util.PermissionHelper;

import java.io.File;
import java.util.ArrayList;

public class LmjAlbumPickerImpl extends IAlbumPicker {

    /**
     * One limit serves as both the total selection cap and the video cap, so at most nine items of
     * any mix can be chosen.
     */
    private static final int MAX_SELECT_NUM = 9;

    private void openGallery(Context context, AlbumPickerListener listener) {
        PictureSelector.create(context)
                .openGallery(SelectMimeType.ofAll())
                .setMaxVideoSelectNum(MAX_SELECT_NUM)
                .setImageEngine(GlideEngine2.createGlideEngine())
                .setMaxSelectNum(MAX_SELECT_NUM)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // A null or empty result counts as a cancel, so the listener is not left
                        // waiting when nothing was picked.
                        if (result == null || result.isEmpty()) {
                            listener.onCancel();
                            return;
                        }
                        // The listener gets one onFinished call per item, so choosing three items
                        // means three calls. Items without a usable path are skipped; if every
                        // item lacks one, neither onFinished nor onCancel is called.
                        for (LocalMedia media : result) {
                            String sandboxPath = media.getAvailablePath();
                            if (sandboxPath == null || sandboxPath.isEmpty()) continue;
                            Uri uri = (sandboxPath.startsWith("content://") || sandboxPath.startsWith("file://"))
                                    ? Uri.parse(sandboxPath)
                                    : Uri.fromFile(new File(sandboxPath));
                            listener.onFinished(uri, null);
                        }
                    }

                    @Override
                    public void onCancel() {
                        listener.onCancel();
                    }
                });
    }

    /**
     * An Activity is itself a Context, but a Fragment is not, so its Context comes from
     * requireContext, which throws if the fragment is not attached. Any other kind of caller
     * yields null.
     */
    private Context resolveContext(ActivityResultCaller caller) {
        if (caller instanceof Context) {
            return (Context) caller;
        }
        if (caller instanceof Fragment) {
            return ((Fragment) caller).requireContext();
        }
        return null;
    }

    @Override
    public void pickMedia(ActivityResultCaller caller, AlbumPickerListener listener) {
        // With a null caller or listener the call returns with no callback at all.
        if (caller == null || listener == null) return;
        Context context = resolveContext(caller);
        if (context == null) {
            listener.onCancel();
            return;
        }
        // The gallery is opened only from onGranted, so the permission result always comes before
        // any picking.
        PermissionHelper.requestPermission(context,
                "APP需要获取您的存储权限来上传图片",
                3,
                new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        openGallery(context, listener);
                    }

                    @Override
                    public void onDenied() {
                        listener.onCancel();
                    }
                });
    }
}
