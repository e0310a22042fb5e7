// Stand-in for the ad SDK's splash ad (name from the shrunk build the code imports); the stand-in never fills one.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface e_2 {

    /** Splash ad listener. */
    interface a_2 {
        void a(e_2 ad);

        void b(e_2 ad);

        void c(e_2 ad, int closeType);
    }

    void setSplashAdListener(a_2 listener);

    View getSplashView();

    t3.e_2 getMediationManager();
}
