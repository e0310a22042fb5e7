// Stand-in for GSYVideoPlayer's manager: no video is ever played, so nothing is at a play position or full screen.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;

public final class GSYVideoManager {

    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private GSYVideoManager() {
    }

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** The list position of the playing video, -1 as none plays. */
    public int getPlayPosition() {
        return -1;
    }

    public static boolean isFullState(Activity activity) {
        return false;
    }

    public static void releaseAllVideos() {
    }
}
