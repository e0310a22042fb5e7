// Stand-in for TUIKit's permission.PermissionRequester: asks the platform for the special permissions by opening its settings page.
package com.tencent.qcloud.tuicore.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.tencent.qcloud.tuicore.ServiceInitializer;

public final class PermissionRequester {
    public static final String PERMISSION_OVERLAY_WINDOWS = "PermissionOverlayWindows";
    public static final String PERMISSION_START_ACTIVITY_FROM_BACKGROUND = "PermissionStartActivityFromBackground";

    private final String[] permissions;

    private PermissionRequester(String... permissions) {
        this.permissions = permissions;
    }

    public static PermissionRequester newInstance(String... permissions) {
        return new PermissionRequester(permissions);
    }

    /**
     * Drawing over other apps has its own settings page, shown only while not granted. Starting
     * screens from the background has no platform switch of its own, so the app's details page
     * is shown.
     */
    public void request() {
        Context context = ServiceInitializer.getAppContext();
        Uri uri = Uri.parse("package:" + context.getPackageName());
        for (String p : permissions) {
            Intent intent = null;
            if (PERMISSION_OVERLAY_WINDOWS.equals(p)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
                    intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri);
                }
            } else if (PERMISSION_START_ACTIVITY_FROM_BACKGROUND.equals(p)) {
                intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
            }
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            }
        }
    }
}
