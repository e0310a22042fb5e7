// Stand-in for TUIKit's SPUtils: TUIKit's own shared preferences file.
package com.tencent.qcloud.tuicore.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.qcloud.tuicore.ServiceInitializer;

/**
 * Writes ints and floats only; TUIKit's SPUtils also reads them back, as with getInt and getFloat.
 */
public final class SPUtils {
    private static final String SP_NAME = "tuikit_core";
    private static final SPUtils INSTANCE = new SPUtils();

    private SPUtils() {
    }

    public static SPUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return ServiceInitializer.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void put(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public void put(String key, float value) {
        sp().edit().putFloat(key, value).apply();
    }
}
