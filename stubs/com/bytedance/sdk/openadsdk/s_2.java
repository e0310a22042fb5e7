// Stand-in for the ad SDK's entry point (name from the shrunk build the code imports): it starts, and every load answers no fill.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class s_2 {

    /** Start result. */
    public interface a_2 {
        void a(int code, String message);

        void success();
    }

    private static final s_2 INSTANCE = new s_2();

    private static n_2 config;
    private static boolean started;

    private s_2() {
    }

    /** Initialises the SDK with its configuration. */
    public static void d(Context context, n_2 sdkConfig) {
        config = sdkConfig;
    }

    /** Starts the SDK; it fails while it has not been initialised. */
    public static void g(a_2 callback) {
        if (config == null) {
            callback.a(-1, "sdk not initialised");
            return;
        }
        started = true;
        callback.success();
    }

    /** Whether the SDK has started. */
    public static boolean f() {
        return started;
    }

    /** The ad manager. */
    public static s_2 a() {
        return INSTANCE;
    }

    public r_2 createAdNative(Context context) {
        return new r_2();
    }
}
