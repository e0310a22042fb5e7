// Stand-in for TUIKit's VideoRecorder: photo capture reports no camera; video recording hands on to the system's video capture screen.
package com.tencent.qcloud.tuikit.tuichat.component.album;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import java.util.concurrent.atomic.AtomicReference;

import com.tencent.qcloud.tuicore.interfaces.TUIValueCallback;

public class VideoRecorder {
    public static final int ERR_NO_CAMERA = -1;

    public static void openCamera(Context context, TUIValueCallback<Uri> callback) {
        noCamera(callback);
    }

    /** The recorded video's Uri, as the capture screen hands it back; no screen to record with, or a cancel, reports no camera. */
    public static void openVideoRecorder(Context context, TUIValueCallback<Uri> callback) {
        if (!(context instanceof ComponentActivity)) {
            noCamera(callback);
            return;
        }
        AtomicReference<ActivityResultLauncher<Intent>> launcher = new AtomicReference<>();
        launcher.set(((ComponentActivity) context).getActivityResultRegistry().register("openVideoRecorder#" + System.nanoTime(),
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    launcher.get().unregister();
                    Uri uri = result.getData() == null ? null : result.getData().getData();
                    if (uri == null) {
                        noCamera(callback);
                    } else if (callback != null) {
                        callback.onSuccess(uri);
                    }
                }));
        launcher.get().launch(new Intent(MediaStore.ACTION_VIDEO_CAPTURE));
    }

    private static void noCamera(TUIValueCallback<Uri> callback) {
        if (callback != null) {
            callback.onError(ERR_NO_CAMERA, "no camera on this device");
        }
    }
}
