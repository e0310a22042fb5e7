// Stand-in for the Douyin open SDK's event tracker: no events are recorded or sent.
package com.bytedance.sdk.open.aweme.adapter.openevent;

public final class OpenTrackerManager {

    private OpenTrackerManager() {
    }

    public static void start() {
    }
}
