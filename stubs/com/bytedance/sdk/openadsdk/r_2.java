// Stand-in for the ad SDK's ad loader (name from the shrunk build the code imports): every load answers no fill.
package com.bytedance.sdk.openadsdk;

public final class r_2 {

    public static final int NO_FILL = 404;
    public static final String NO_FILL_MESSAGE = "no fill";

    /** Splash load listener. */
    public interface a_2 {
        void a(e_2 ad);

        void b(c_2 error);

        void c(e_2 ad, c_2 error);

        void d(e_2 ad);
    }

    /** Reward video load listener. */
    public interface g_2 {
        void onError(int code, String message);

        void a();

        void b(h0_2 ad);

        void c(h0_2 ad);
    }

    r_2() {
    }

    public void loadSplashAd(b_2 slot, a_2 listener, int timeoutMillis) {
        listener.b(new c_2(NO_FILL, NO_FILL_MESSAGE));
    }

    public void loadRewardVideoAd(b_2 slot, g_2 listener) {
        listener.onError(NO_FILL, NO_FILL_MESSAGE);
    }
}
