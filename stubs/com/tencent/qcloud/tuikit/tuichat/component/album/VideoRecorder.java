// Stand-in for TUIKit's VideoRecorder: camera capture and video recording; this host has no camera, so both report an error.
package com.tencent.qcloud.tuikit.tuichat.component.album;

import android.content.Context;
import android.net.Uri;

import com.tencent.qcloud.tuicore.interfaces.TUIValueCallback;

public class VideoRecorder {
    public static final int ERR_NO_CAMERA = -1;

    public static void openCamera(Context context, TUIValueCallback<Uri> callback) {
        noCamera(callback);
    }

    public static void openVideoRecorder(Context context, TUIValueCallback<Uri> callback) {
        noCamera(callback);
    }

    private static void noCamera(TUIValueCallback<Uri> callback) {
        if (callback != null) {
            callback.onError(ERR_NO_CAMERA, "no camera on this device");
        }
    }
}
