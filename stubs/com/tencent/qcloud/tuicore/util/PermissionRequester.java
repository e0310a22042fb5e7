// Stand-in for TUIKit's util.PermissionRequester: reports whether the platform has granted the permissions.
package com.tencent.qcloud.tuicore.util;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.tencent.qcloud.tuicore.ServiceInitializer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PermissionRequester {
    private final String[] permissions;
    private SimpleCallback callback;

    public interface SimpleCallback {
        void onGranted();

        void onDenied();
    }

    private PermissionRequester(String... permissions) {
        this.permissions = permissions;
    }

    public static PermissionRequester permission(String... permissions) {
        return new PermissionRequester(permissions);
    }

    public PermissionRequester callback(SimpleCallback callback) {
        this.callback = callback;
        return this;
    }

    /** Tells the callback granted when every permission asked for is granted, else denied. */
    public void request() {
        boolean granted = true;
        for (String p : permissions) {
            granted &= isGranted(p);
        }
        if (callback == null) {
            return;
        }
        if (granted) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }

    public static boolean isGranted(String permission) {
        for (String p : expand(permission)) {
            if (ContextCompat.checkSelfPermission(ServiceInitializer.getAppContext(), p)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * A permission group stands for its runtime permissions. Since Android 11 an app reaches
     * its own files and the media store without a storage permission, so STORAGE asks for none.
     */
    private static List<String> expand(String permission) {
        if (Manifest.permission_group.STORAGE.equals(permission)) {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? new ArrayList<>()
                    : Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return Arrays.asList(permission);
    }
}
