// Stand-in for TUIKit's ActivityResultResolver: lets the user pick one piece of content of a MIME type and hands back its Uri.
package com.tencent.qcloud.tuikit.timcommon.util;

import android.app.Activity;
import android.net.Uri;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.tencent.qcloud.tuicore.interfaces.TUIValueCallback;

import java.util.concurrent.atomic.AtomicReference;

public class ActivityResultResolver {
    public static final int ERR_NOT_SUPPORTED = -1;
    public static final int ERR_CANCELLED = -2;

    private ActivityResultResolver() {}

    /** Cancelling the picker reports ERR_CANCELLED. */
    public static void getSingleContent(Activity activity, String mimeType, TUIValueCallback<Uri> callback) {
        if (!(activity instanceof ComponentActivity)) {
            callback.onError(ERR_NOT_SUPPORTED, "the activity can't receive results");
            return;
        }
        String key = "getSingleContent#" + System.nanoTime();
        AtomicReference<ActivityResultLauncher<String>> launcher = new AtomicReference<>();
        launcher.set(((ComponentActivity) activity).getActivityResultRegistry().register(key,
                new ActivityResultContracts.GetContent(), uri -> {
                    launcher.get().unregister();
                    if (uri == null) {
                        callback.onError(ERR_CANCELLED, "cancelled");
                    } else {
                        callback.onSuccess(uri);
                    }
                }));
        launcher.get().launch(mimeType);
    }
}
