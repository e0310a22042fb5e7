// Stand-in for the ad SDK's reward video ad (name from the shrunk build the code imports); the stand-in never fills one.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

public interface h0_2 {

    /** Reward ad interaction listener. */
    interface a_2 {
        void a();

        void b();

        void c(boolean rewardVerify, int rewardAmount, Bundle extras);

        void d();

        void e();

        void f();

        void g(boolean rewardVerified, int rewardAmount, String rewardName, int errorCode, String errorMessage);

        void onVideoComplete();
    }

    void setRewardAdInteractionListener(a_2 listener);

    void showRewardVideoAd(Activity activity);

    t3.e_2 getMediationManager();
}
